package anim

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Turns the pager's sideways move into a vertical one: the drawer page comes up from below the
 * home page.
 */
class LauncherPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // This cancels the pager's sideways shift; at position 1 the page sits one full height
        // below, and at 0 it is in place.
        page.translationX = page.width * -position
        page.translationY = page.height * position
    }
}
