package com.github.weltebex.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The home screen's root. It turns a vertical drag into the pager's page drag: up from the home
 * page to the drawer, and down from the drawer back home once the list under the finger is at
 * its top. Other touches go to the pages as usual.
 */
class PagerContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var viewPager: LauncherViewPager? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f

    fun setViewPager(viewPager: LauncherViewPager) {
        this.viewPager = viewPager
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Until setViewPager is called every touch goes to the children untouched.
        val pager = viewPager ?: return false
        when (ev.actionMasked) {
            // DOWN is never intercepted, so the pages always see the touch begin; only the start
            // point is kept.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // Take the touch only when the move is past the slop and more vertical than
                // sideways. With a slop of 16px, dy -20 and dx 10 qualify; dy -20 and dx 30 stay
                // with the pages.
                if (!pager.canScroll() || abs(dy) < touchSlop || abs(dy) < abs(ev.x - downX)) {
                    return false
                }
                val toDrawer = dy < 0 && pager.currentItem == 0
                // Dragging down on the drawer only goes home once no view under the finger can
                // scroll further up.
                val toHome = dy > 0 && pager.currentItem == 1 && !canScrollUpAt(pager, ev.x, ev.y)
                // beginFakeDrag returns false while the pager is already being dragged; then
                // nothing is intercepted.
                if ((toDrawer || toHome) && pager.beginFakeDrag()) {
                    // Start from the intercept point, not the down point, so the slop already
                    // travelled does not jump the page.
                    lastY = ev.y
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val pager = viewPager ?: return false
        // Touches without a running fake drag are not consumed.
        if (!pager.isFakeDragging) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up (negative) moves the pager on to the next page.
                pager.fakeDragBy(ev.y - lastY)
                lastY = ev.y
            }
            // endFakeDrag lets the pager settle on a page and leaves fake-drag mode; skipping it
            // on CANCEL would leave the pager stuck between pages.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pager.endFakeDrag()
        }
        return true
    }

    /** Whether a view under the point (in the view's own coordinates) can still scroll up. */
    private fun canScrollUpAt(view: View, x: Float, y: Float): Boolean {
        // -1 asks about scrolling up, toward content above.
        if (view.canScrollVertically(-1)) return true
        if (view is ViewGroup) {
            // Topmost child first, matching drawing order; any visible child under the point that
            // can scroll up is enough.
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                // Into the child's coordinates: add the parent's scroll, subtract the child's
                // position. With x 100, scrollX 0 and child.x 40, localX is 60.
                val localX = x + view.scrollX - child.x
                val localY = y + view.scrollY - child.y
                if (child.isShown && localX >= 0 && localX < child.width && localY >= 0 && localY < child.height
                    && canScrollUpAt(child, localX, localY)) {
                    return true
                }
            }
        }
        return false
    }
}
