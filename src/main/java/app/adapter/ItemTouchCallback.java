/*
 * ItemTouchHelper callback that turns drag and swipe gestures on a RecyclerView into
 * ItemTouchAdapter calls. Movement flags follow the layout manager's scroll axes. A move plays a
 * haptic tick and reports source and target adapter positions, a swipe reports the swiped
 * position, and selection changes pass on the action state. Whether swipe and long-press drag are
 * on depends on which marker type the instance is.
 */
package app.adapter;

import android.graphics.Canvas;
import android.os.Build;
import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.launcher.NotificationActivity;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final ItemTouchAdapter adapter;

    public ItemTouchCallback(MovableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off only for subclasses that implement lists.SwipeLocked.
        return !(this instanceof lists.SwipeLocked);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag starts only for NotificationActivity.ReorderCallback instances; any
        // other instance gets no drag from a long press.
        return this instanceof NotificationActivity.ReorderCallback;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
    }

    @Override
    public final long getAnimationDuration(RecyclerView recyclerView, int type, float x, float y) {
        return super.getAnimationDuration(recyclerView, type, x, y);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            // With no layout manager, drag uses LEFT|RIGHT (0xC) and swipe uses UP|DOWN (0x3),
            // where ItemTouchHelper's directions are UP 1, DOWN 2, LEFT 4 and RIGHT 8.
            return ItemTouchHelper.Callback.makeMovementFlags(0xC, 0x3);
        }
        boolean vertical = layoutManager.canScrollVertically();
        // Builds one flag set: 0x3 when it scrolls vertically, plus 0xC when it scrolls horizontally.
        int dragFlags = vertical ? 0x3 : 0;
        dragFlags = (layoutManager.canScrollHorizontally() ? (0xC) : 0x0) | dragFlags;
        if (layoutManager instanceof GridLayoutManager) {
            // Grids allow drag in all four directions, replacing the axis-based flags.
            dragFlags = 0xF;
        }
        // The second flag set is 0xC when it scrolls vertically, else 0x3.
        if (layoutManager.canScrollVertically()) {
            // For example, a vertical LinearLayoutManager gets drag 0x3 (up/down) and swipe 0xC
            // (left/right), while a horizontal one gets drag 0xC and swipe 0x3.
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0xC);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0x3);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float x, float y, int actionState, boolean active) {
        super.onChildDraw(canvas, recyclerView, holder, x, y, actionState, active);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The text-handle-move haptic is only passed on API 27 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            recyclerView.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE);
        }

        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        adapter.onItemMove(from, to);
        // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging from the
        // new position.
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        adapter.onItemSelected(actionState);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.onItemDismiss(holder.getAdapterPosition());
    }
}
