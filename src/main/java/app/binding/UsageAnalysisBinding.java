/*
 * Inflates activity_usage_analysis with no parent and wraps its root and four child views in typed
 * fields in one step, so there is no separate bind for a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.base.view.NormalEmptyView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the usage analysis screen (activity_usage_analysis); fields follow argument
 * order.
 */
public final class UsageAnalysisBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final LinearLayout llTitleBar;
    public final RecyclerView rvUsage;
    public final NormalEmptyView vEmpty;

    public UsageAnalysisBinding(ConstraintLayout root, ImageView ivBack, LinearLayout llTitleBar, RecyclerView rvUsage, NormalEmptyView vEmpty) {
        this.root = root;
        this.ivBack = ivBack;
        this.llTitleBar = llTitleBar;
        this.rvUsage = rvUsage;
        this.vEmpty = vEmpty;
    }

    public static UsageAnalysisBinding inflate(LayoutInflater inflater) {
        // With a null parent no layout parameters are built from the root's layout attributes;
        // whoever adds the root to a window or parent decides its size.
        View view = inflater.inflate(R.layout.activity_usage_analysis, null, false);
        // The root must be a ConstraintLayout or the cast throws; an id not found in the tree
        // leaves its field null.
        return new UsageAnalysisBinding((ConstraintLayout) view, view.findViewById(R.id.ivBack), view.findViewById(R.id.llTitleBar), view.findViewById(R.id.rvUsage), view.findViewById(R.id.vEmpty));
    }
}
