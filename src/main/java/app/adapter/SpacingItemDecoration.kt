package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pixel spacing of a vertical list: top above the first row, bottom below the last row and space
 * between rows.
 */
class SpacingItemDecoration(private val top: Int, private val bottom: Int, private val space: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1), seen while a row is removed, matches neither end. A single row gets
        // both top and bottom.
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) top else space
        outRect.bottom = if (position == state.itemCount - 1) bottom else 0
    }
}
