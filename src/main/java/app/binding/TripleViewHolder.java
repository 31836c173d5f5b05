/*
 * Groups three view references, named header, body and footer, into one holder with final fields,
 * stored as given without null checks.
 */
package app.binding;

import android.view.View;

public final class TripleViewHolder {
    public final View headerView;
    public final View bodyView;
    public final View footerView;

    public TripleViewHolder(View headerView, View bodyView, View footerView) {
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }
}
