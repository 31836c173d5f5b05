package com.github.weltebex.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the home page and the drawer. It takes no sideways drag itself (sideways swipes
 * belong to the home page); its pages move by code and by the vertical drag that PagerContainer
 * hands it, the latter only while scrolling is allowed.
 */
class LauncherViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Only PagerContainer reads this, before it starts a fake drag; setCurrentItem ignores it.
     */
    private var scrollAllowed = true

    fun setCanScroll(canScroll: Boolean) {
        scrollAllowed = canScroll
    }

    fun canScroll(): Boolean = scrollAllowed

    /**
     * Both touch methods return false, so ViewPager never starts a drag of its own; pages still
     * move by setCurrentItem and by PagerContainer's fake drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
