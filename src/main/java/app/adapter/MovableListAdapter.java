/*
 * Backs drag-to-reorder and swipe-to-dismiss by editing the shared items list in place and sending
 * matching per-item change notifications; selection changes are ignored.
 */
package app.adapter;

public abstract class MovableListAdapter<T> extends BaseListAdapter<T> implements ItemTouchAdapter {
    @Override
    public void onItemDismiss(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public final void onItemMove(int from, int to) {
        T item = this.items.get(from);
        this.items.remove(from);
        this.items.add(to, item);
        notifyItemMoved(from, to);
    }

    @Override
    public void onItemSelected(int actionState) {
        // do nothing
    }
}
