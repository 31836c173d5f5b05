/*
 * Gives the purchase screen's views as fields. bind takes the already inflated root and casts it
 * to a LinearLayout. It then looks up the title bar, back arrow, GetProTopView, product container,
 * empty label and buy button by id, and passes them to the constructor in that order.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.weltebex.base.ui.ProgressTextView;
import com.github.weltebex.base.view.GetProTopView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the purchase screen (activity_purchase_pro); fields follow argument order.
 */
public final class PurchaseProBinding {
    public final LinearLayout root;
    public final LinearLayout llTitleBar;
    public final ImageView ivBack;
    public final GetProTopView vGetProTop;
    public final LinearLayout llProducts;
    public final TextView tvEmpty;
    public final ProgressTextView ptvBuy;

    /**
     * The constructor only stores its arguments, so its parameter order must match the call in
     * bind. Three parameters share the LinearLayout type, so a swap there would still compile.
     */
    public PurchaseProBinding(LinearLayout rootView, LinearLayout llTitleBar, ImageView ivBack, GetProTopView vGetProTop, LinearLayout llProducts, TextView tvEmpty, ProgressTextView ptvBuy) {
        this.root = rootView;
        this.llTitleBar = llTitleBar;
        this.ivBack = ivBack;
        this.vGetProTop = vGetProTop;
        this.llProducts = llProducts;
        this.tvEmpty = tvEmpty;
        this.ptvBuy = ptvBuy;
    }

    /**
     * Each lookup searches the whole subtree under view, and an id missing from the layout gives a
     * null field rather than an error.
     */
    public static PurchaseProBinding bind(View view) {
        return new PurchaseProBinding((LinearLayout) view, view.findViewById(R.id.llTitleBar), view.findViewById(R.id.ivBack),
                view.findViewById(R.id.vGetProTop), view.findViewById(R.id.llProducts), view.findViewById(R.id.tvEmpty),
                view.findViewById(R.id.ptvBuy));
    }
}
