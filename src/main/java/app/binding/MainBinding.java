/*
 * Gives typed field access to the home page's views. inflate creates the fragment_home tree, adds
 * it to the parent when asked, and hands it to bind, which looks up each view by id once and
 * builds the binding. The constructor is public, so a caller may also assemble a binding from
 * views it already holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.base.view.HomeClockView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the home page (fragment_home): clock, favourites list, phone and camera
 * shortcuts, the "set as default" link and the drawer arrow.
 */
public final class MainBinding {
    /**
     * The inflated root itself; vRoot is a separate FrameLayout found by id inside it.
     */
    public final FrameLayout root;
    public final FrameLayout vRoot;
    public final HomeClockView vHomeClock;
    public final RecyclerView rcvView;
    public final ImageView ivPhone;
    public final TextView tvPhone;
    public final ImageView ivCamera;
    public final TextView tvCamera;
    public final TextView tvSetLauncher;
    public final ImageView ivArrowUp;

    public MainBinding(FrameLayout root, FrameLayout vRoot, HomeClockView vHomeClock, RecyclerView rcvView, ImageView ivPhone, TextView tvPhone, ImageView ivCamera, TextView tvCamera, TextView tvSetLauncher, ImageView ivArrowUp) {
        this.root = root;
        this.vRoot = vRoot;
        this.vHomeClock = vHomeClock;
        this.rcvView = rcvView;
        this.ivPhone = ivPhone;
        this.tvPhone = tvPhone;
        this.ivCamera = ivCamera;
        this.tvCamera = tvCamera;
        this.tvSetLauncher = tvSetLauncher;
        this.ivArrowUp = ivArrowUp;
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the layout's own root for bind; with
        // attachToParent it is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View view) {
        // The root must be a FrameLayout or the cast throws; an id not found in the tree leaves
        // its field null instead of failing.
        return new MainBinding((FrameLayout) view, view.findViewById(R.id.vRoot), view.findViewById(R.id.vHomeClock), view.findViewById(R.id.rcvView),
                view.findViewById(R.id.ivPhone), view.findViewById(R.id.tvPhone), view.findViewById(R.id.ivCamera),
                view.findViewById(R.id.tvCamera), view.findViewById(R.id.tvSetLauncher), view.findViewById(R.id.ivArrowUp));
    }
}
