/*
 * Holds one final TextView reference, titleView, set once in the constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleBinding {
    public final TextView titleView;

    public TitleBinding(TextView titleView, RecyclerView recyclerView) {
        this.titleView = titleView;
    }
}
