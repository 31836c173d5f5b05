package app.binding;

import android.view.View;

/**
 * Holds three views in header, body, footer order.
 */
public final class TripleViewHolder {
    public final View headerView;
    public final View bodyView;
    public final View footerView;

    /**
     * Argument position decides the role, so callers must pass the views in that order.
     */
    public TripleViewHolder(View view, View view2, View view3) {
        this.headerView = view;
        this.bodyView = view2;
        this.footerView = view3;
    }
}
