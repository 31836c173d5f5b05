/*
 * Binds the web page screen's root, back arrow and title bar: bind casts the given view to a
 * LinearLayout and finds the other two views by id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.weltebex.launcher.R;

/**
 * View binding for the web page screen (activity_base_web_view); fields follow argument order.
 */
public final class WebViewActivityBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final LinearLayout llTitleBar;

    public WebViewActivityBinding(LinearLayout rootView, ImageView ivBack, LinearLayout llTitleBar) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.llTitleBar = llTitleBar;
    }

    public static WebViewActivityBinding bind(View view) {
        // The arguments follow the constructor, with the back arrow before the title bar. The cast
        // throws when the root isn't a LinearLayout.
        return new WebViewActivityBinding((LinearLayout) view, view.findViewById(R.id.ivBack), view.findViewById(R.id.llTitleBar));
    }
}
