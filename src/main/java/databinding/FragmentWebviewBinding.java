/*
 * Holds the three views of the web page fragment's layout. inflate builds the layout, optionally
 * adds it to the given parent, and then hands the new view to bind. bind casts the root and looks
 * up the loading group and the web view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.github.weltebex.base.view.BaseWebView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the web page fragment (fragment_webview); fields follow argument order.
 */
public final class FragmentWebviewBinding {
    public final ConstraintLayout root;
    public final Group gLoading;
    public final BaseWebView vWebView;

    public FragmentWebviewBinding(ConstraintLayout rootView, Group gLoading, BaseWebView vWebView) {
        this.root = rootView;
        this.gLoading = gLoading;
        this.vWebView = vWebView;
    }

    /**
     * The layout is always inflated with attachToParent false and added by hand afterwards, so the
     * binding's root is the inflated view itself rather than parent. parent must be non-null when
     * attachToParent is true.
     */
    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentWebviewBinding bind(View view) {
        // findViewById returns null when an id is absent, which would leave that field null. The
        // cast throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentWebviewBinding((ConstraintLayout) view, view.findViewById(R.id.gLoading), view.findViewById(R.id.vWebView));
    }
}
