/*
 * Reserves space above each row that starts a new letter and paints that letter into the space.
 * getItemOffsets and onDraw both ask hasTitle, which compares a row's letter with the previous
 * row's, so the list must be ordered by the letters titleOf gives or a letter repeats. Both read
 * the adapter's items on every call, and with enabled false hasTitle answers false, so neither gap
 * nor letter appears.
 */
package app.launcher.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

/**
 * Draws a letter header above the first app of each letter in the drawer's A–Z list, while enabled.
 */
class AbcTitleItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        /** The header letter of an app: the first letter of its own label, or # for any other sign. */
        fun titleOf(app: AppModel): Char {
            // Reads appName; for example "zoom" gives Z, while "7zip" or an empty name gives #.
            val first = app.appName.firstOrNull()?.uppercaseChar() ?: '#'
            return if (first in 'A'..'Z') first else '#'
        }
    }

    var enabled = true

    /**
     * Header gap of 32dp converted to whole pixels once; on a screen with density 3 that is 96 px.
     */
    private val titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics).toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.drawer_letter)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    private val textStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics)

    private fun hasTitle(parent: RecyclerView, position: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        val items = (parent.adapter as? BaseListAdapter<AppModel>)?.items ?: return false
        // Out-of-range positions include NO_POSITION (-1) for a child being removed, which gets no
        // header.
        if (!enabled || position < 0 || position >= items.size) return false
        // Example: items Apple, Avocado, Banana get headers at 0 and 2 only, since Avocado shares
        // A with the row before it.
        return position == 0 || titleOf(items[position]) != titleOf(items[position - 1])
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (hasTitle(parent, parent.getChildAdapterPosition(view))) titleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        @Suppress("UNCHECKED_CAST")
        val items = (parent.adapter as? BaseListAdapter<AppModel>)?.items ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (hasTitle(parent, position)) {
                // The letter's baseline sits a third of the header height above the row's top, 32
                // px up for a 96 px gap, inside the space getItemOffsets reserved.
                c.drawText(titleOf(items[position]).toString(), textStart, child.top - titleHeight / 3f, paint)
            }
        }
    }
}
