/*
 * Binds the views of the activity_welcome layout: a root ConstraintLayout with an image, a page
 * indicator, a ViewPager and a footer layout. inflate builds the hierarchy and hands it to bind,
 * which finds each child by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.weltebex.base.view.IndicatorView;
import com.github.weltebex.launcher.R;

public final class PagerScreenBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final IndicatorView pageIndicator;
    public final ViewPager viewPager;
    public final ConstraintLayout footerLayout;

    public PagerScreenBinding(ConstraintLayout rootLayout, ImageView imageView, IndicatorView pageIndicator, ViewPager viewPager, ConstraintLayout footerLayout) {
      this.rootLayout = rootLayout;
      this.imageView = imageView;
      this.pageIndicator = pageIndicator;
      this.viewPager = viewPager;
      this.footerLayout = footerLayout;
    }

    public static PagerScreenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root to a window or
        // container itself.
        return bind(inflater.inflate(R.layout.activity_welcome, null, false));
    }

    public static PagerScreenBinding bind(View view) {
        // The cast requires the layout's root to be a ConstraintLayout, and an id the layout lacks
        // leaves its field null.
        return new PagerScreenBinding((ConstraintLayout) view, view.findViewById(R.id.imageView), view.findViewById(R.id.pageIndicator),
                view.findViewById(R.id.viewPager), view.findViewById(R.id.footerLayout));
    }
}
