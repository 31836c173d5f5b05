/*
 * Lays out a horizontal row of indicator items, one per entry in count, with only the item at
 * selectedIndex selected.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.weltebex.launcher.R

class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun updateIndicator(selectedIndex: Int, count: Int) {
        // Children are rebuilt only when the count changes. The loop below then sets every child's
        // selection, so an index outside 0 until count selects none.
        if (count != childCount) {
            removeAllViews()
            for (i in 0 until count) {
                val view = inflate(context, R.layout.view_indicator_item, this)
                view.isSelected = selectedIndex == i
            }
        }
        for (i in 0 until count) {
            getChildAt(i).isSelected = selectedIndex == i
        }
    }
}
