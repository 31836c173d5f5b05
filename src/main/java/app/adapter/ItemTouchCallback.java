package app.adapter;

import android.graphics.Canvas;
import android.os.Build;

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
    public boolean i() {
        // Swipe is turned off only for the swipe-locked subclass.
        return !(this instanceof lists.SwipeLocked);
    }

    @Override
    public boolean h() {
        // Long-press dragging is on only for the reorder callback subclass.
        return this instanceof NotificationActivity.ReorderCallback;
    }

    @Override
    public final void b(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.b(recyclerView, holder);
    }

    @Override
    public final long e(RecyclerView recyclerView, int type, float x, float y) {
        return super.e(recyclerView, type, x, y);
    }

    @Override
    public final int f(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            // With no layout manager, falls back to flags 0xC and 0x3.
            return ItemTouchHelper.Callback.j(0xC, 0x3);
        }
        boolean vertical = layoutManager.g();
        // Builds one flag set: 0x3 when g() is true, plus 0xC when f() is true.
        int n = vertical ? 0x3 : 0;
        n = (layoutManager.f() ? (0xC) : 0x0) | n;
        if (layoutManager instanceof GridLayoutManager) {
            // A grid allows all four directions, overriding the computed flags.
            n = 0xF;
        }
        // The second flag set is 0xC when g() is true, else 0x3.
        if (layoutManager.g()) {
            return ItemTouchHelper.Callback.j(n, 0xC);
        }
        return ItemTouchHelper.Callback.j(n, 0x3);
    }

    @Override
    public final void k(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float x, float y, int actionState, boolean active) {
        super.k(canvas, recyclerView, holder, x, y, actionState, active);
    }

    @Override
    public final boolean l(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Haptic constant 9 is only passed on API 27 and higher.
        if (Build.VERSION.SDK_INT >= 27) {
            recyclerView.performHapticFeedback(0x9);
        }

        int from = source.c();
        int to = target.c();
        // Returning true tells the helper the move was applied so it keeps tracking the drag.
        adapter.onItemMove(from, to);
        return true;
    }

    @Override
    public final void m(RecyclerView.ViewHolder holder, int actionState) {
        adapter.onItemSelected(actionState);
    }

    @Override
    public final void n(RecyclerView.ViewHolder holder) {
        adapter.onItemDismiss(holder.c());
    }
}
