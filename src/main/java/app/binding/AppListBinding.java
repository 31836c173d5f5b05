/*
 * Holds typed references to the drawer layout's views, so callers reach them as fields instead of
 * looking each one up. inflate builds the tree from app_list and attaches it to the parent when
 * asked; bind then looks up each child by id once and passes the results to the private
 * constructor. A caller can also call bind on a tree it inflated itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.launcher.R;

import app.launcher.ui.CharSelectorView;

/**
 * View binding for the app drawer (layout app_list).
 */
public final class AppListBinding {
    /**
     * The layout's root; bind casts the given view to ConstraintLayout, so a root of any other
     * type fails with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final EditText etText;
    public final Group gSearch;
    public final ImageView ivAnalysis;
    public final ImageView ivBack;
    public final ImageView ivMore;
    public final ImageView ivNotification;
    public final ImageView ivSearch;
    public final RecyclerView recView;
    public final TextView tvName;
    public final ContentLoadingProgressBar vProgress;
    public final CharSelectorView vSelector;

    /**
     * Private, so instances come only from bind, directly or through inflate, and each field holds
     * the view found under its matching id.
     */
    private AppListBinding(ConstraintLayout root, EditText etText, Group gSearch, ImageView ivAnalysis, ImageView ivBack, ImageView ivMore, ImageView ivNotification, ImageView ivSearch, RecyclerView recView, TextView tvName, ContentLoadingProgressBar vProgress, CharSelectorView vSelector) {
        this.root = root;
        this.etText = etText;
        this.gSearch = gSearch;
        this.ivAnalysis = ivAnalysis;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivNotification = ivNotification;
        this.ivSearch = ivSearch;
        this.recView = recView;
        this.tvName = tvName;
        this.vProgress = vProgress;
        this.vSelector = vSelector;
    }

    public static AppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself rather than the
        // parent, which is what bind needs; the parent still supplies layout parameters, and the
        // view is added by hand below when asked.
        View root = inflater.inflate(R.layout.app_list, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppListBinding bind(View root) {
        // findViewById returns null for an id not found in the tree, so a field can be null rather
        // than failing here; each call's generic type is taken from the matching constructor
        // parameter.
        return new AppListBinding((ConstraintLayout) root,
                root.findViewById(R.id.etText),
                root.findViewById(R.id.gSearch),
                root.findViewById(R.id.ivAnalysis),
                root.findViewById(R.id.ivBack),
                root.findViewById(R.id.ivMore),
                root.findViewById(R.id.ivNotification),
                root.findViewById(R.id.ivSearch),
                root.findViewById(R.id.recView),
                root.findViewById(R.id.tvName),
                root.findViewById(R.id.vProgress),
                root.findViewById(R.id.vSelector));
    }
}
