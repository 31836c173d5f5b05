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

    public ProgressTextBinding(FrameLayout frameLayout, TextView textView, ProgressBar progressBar) {
        this.root = frameLayout;
        this.tvCenter = textView;
        this.pbProgress = progressBar;
    }

    public static ProgressTextBinding bind(View view) {
        return new ProgressTextBinding((FrameLayout) view, view.findViewById(R.id.tvCenter), view.findViewById(R.id.pbProgress));
    }
}
