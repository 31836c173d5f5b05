package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.weltebex.base.view.IndicatorView;

/**
 * View binding for a paged screen with an indicator; fields follow argument order.
 */
public final class PagerScreenBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final IndicatorView pageIndicator;
    public final ViewPager viewPager;
    public final ConstraintLayout footerLayout;

    /**
     * Every view is stored as given; no check ties the indicator to the pager.
     */
    public PagerScreenBinding(ConstraintLayout constraintLayout, ImageView imageView, IndicatorView indicatorView, ViewPager viewPager, ConstraintLayout constraintLayout2) {
      this.rootLayout = constraintLayout;
      this.imageView = imageView;
      this.pageIndicator = indicatorView;
      this.viewPager = viewPager;
      this.footerLayout = constraintLayout2;
    }
}
