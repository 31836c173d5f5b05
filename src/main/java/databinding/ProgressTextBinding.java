/*
 * Wraps an already inflated progress text layout: bind casts the given view to a FrameLayout root
 * and finds the centre label and the progress bar inside it by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.weltebex.launcher.R;

/**
 * View binding for ProgressTextView's content (view_progress_text); fields follow argument order.
 */
public final class ProgressTextBinding {
    public final FrameLayout root;
    public final TextView tvCenter;
    public final ProgressBar pbProgress;

    public ProgressTextBinding(FrameLayout rootView, TextView tvCenter, ProgressBar pbProgress) {
        this.root = rootView;
        this.tvCenter = tvCenter;
        this.pbProgress = pbProgress;
    }

    public static ProgressTextBinding bind(View view) {
        // A root that isn't a FrameLayout throws ClassCastException, and an id missing from the
        // layout leaves its field null.
        return new ProgressTextBinding((FrameLayout) view, view.findViewById(R.id.tvCenter), view.findViewById(R.id.pbProgress));
    }
}
