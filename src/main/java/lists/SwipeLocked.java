package lists;

import app.adapter.ItemTouchCallback;
import app.adapter.MovableListAdapter;

/**
 * The swipe-locked ItemTouchCallback: ItemTouchCallback turns item swiping off for it.
 */
public class SwipeLocked extends ItemTouchCallback {
    /**
     * All behaviour comes from ItemTouchCallback; this subclass only supplies the type.
     */
    public SwipeLocked(MovableListAdapter adapter) {
        super(adapter);
    }
}
