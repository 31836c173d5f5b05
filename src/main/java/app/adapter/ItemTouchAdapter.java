/*
 * Callbacks that ItemTouchCallback forwards for item moves, swipe dismissals and selection
 * changes.
 */
package app.adapter;

public interface ItemTouchAdapter {
    void onItemMove(int from_position, int to_position);

    void onItemDismiss(int position);

    void onItemSelected(int actionState);
}
