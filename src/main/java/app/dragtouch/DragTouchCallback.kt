/*
 * Handles drag reordering and drag-to-merge for a RecyclerView through ItemTouchHelper. In each
 * pass, chooseDropTarget sorts the other items into a merge window of about 30% overlap or a swap
 * target. findMergeTarget then picks one merge candidate, highlights it through the host's
 * delegate and stashes it with the dragged holder. A returned swap target makes ItemTouchHelper
 * call onMove, which reorders the host's list and notifies the listener. On release,
 * onSelectedChanged reports a merge from the stashed pair, clears the highlight and ends the drag.
 */
package app.dragtouch

import android.graphics.Canvas
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ui.AppHomeAdapter
import kotlin.math.abs

/**
 * 拖拽处理类
 */
open class DragTouchCallback(hostProvider: AppHomeAdapter) :
    ItemTouchHelper.Callback() {
    companion object {
        private const val TAG = "DragTouchCallback"
    }

    /**
     * The adapter is stored as a DragHost, so it must implement that interface. Every delegate and
     * item lookup goes through this field.
     */
    private val hostProvider: DragHost = hostProvider

    // 允许上下拖动
    private val verticalDragEnabled = true

    // 允许左右拖动，默认false
    private val horizontalDragEnabled = false

    // 合并逻辑相关的对象
    private var selectedHolder: RecyclerView.ViewHolder? = null
    /**
     * The holder currently highlighted as the merge target. Together with selectedHolder it
     * decides both the zero animation duration and the merge reported on release.
     */
    private var margeTarget: RecyclerView.ViewHolder? = null

    var listener: DragListener? = null
    fun setOnDragListener(listener: DragListener) {
        this.listener = listener
    }

    // 批量计算对象重用
    private val horizontalTargets = mutableSetOf<RecyclerView.ViewHolder>()
    /**
     * Both sets are used only within one chooseDropTarget call: they are filled in the loop, read
     * by findMergeTarget, then cleared. They keep insertion order, so firstOrNull gives the
     * earliest qualifying target in dropTargets order.
     */
    private val verticalTargets = mutableSetOf<RecyclerView.ViewHolder>()

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // The drop settles with no animation only while both a merge target and a dragged holder
        // are stashed; otherwise the library default applies.
        if (margeTarget == null || selectedHolder == null) {
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }
        return 0
    }

    /**
     * Because of this, a drag starts only where ItemTouchHelper.startDrag is called explicitly.
     */
    override fun isLongPressDragEnabled(): Boolean {
        // 禁用默认的长按拖拽逻辑
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val delegate = hostProvider.getDelegate()
        // With no delegate the drag flags are zero, so the holder cannot be dragged at all.
        val dragFlags = if (delegate != null) {
            // This runs as a side effect every time the flags are queried.
            delegate.onDragStarted(viewHolder)

            var flags = if (verticalDragEnabled) (ItemTouchHelper.DOWN or ItemTouchHelper.UP) else 0
            flags = flags or if (horizontalDragEnabled) (ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) else 0
            flags
        } else {
            0
        }
        // Swiping is never allowed, which is why onSwiped is empty.
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Positions are read before the list changes. For example, moving 2 to 5 removes index 2,
        // then inserts at index 5 of the shortened list, so the item ends at index 5.
        val oldPosition = viewHolder.adapterPosition
        val newPosition = target.adapterPosition
        // 只要设置了监听就允许移动
        val canMove = listener?.onMoveStart() != null

        if (canMove) {
            listener?.onMovePrepared()

            val items = hostProvider.getItems()
            // A read-only list is left unchanged, yet onItemMoved still fires and the move is
            // still reported as accepted.
            if (items is MutableList) {
                items.add(newPosition, items.removeAt(oldPosition))
            }

            listener?.onItemMoved(oldPosition, newPosition)
        }

        return canMove
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // If no target passes its threshold in the drag direction, this stays null and
        // ItemTouchHelper gets nothing to swap with.
        var bestTarget: RecyclerView.ViewHolder? = null

        // 拖动selected的右边和下边坐标
        val selectedRight = curX + selected.itemView.width
        val selectedBottom = curY + selected.itemView.height

        // 默认合并逻辑触发条件是30%相交
        var xOverlap = (selected.itemView.width * 0.3).toInt()
        // Example: a 200x100 item gives xOverlap 60 and yOverlap 30. These values grow as farther
        // swap targets are found, which also widens the merge window for targets checked later in
        // the loop.
        var yOverlap = (selected.itemView.height * 0.3).toInt()

        // 左右、上下的滑动趋势
        val hTrend = curX - selected.itemView.left
        // Each trend compares the dragged position with the laid-out position; a trend of zero
        // skips that axis entirely.
        val vTrend = curY - selected.itemView.top

        for (target in dropTargets) {

            if (vTrend < 0) {
                // 拖动holder上方有适合的则更新显示的target
                val distance = target.itemView.top - curY
                // Example moving up with a 100-high item: the merge window is a distance from -30
                // to 30. A target whose top is 20 px below the dragged top qualifies for merging.
                // At 45 px, with the target originally above, it becomes the swap target and
                // yOverlap rises to 45, so only a farther target can replace it.
                if (distance < (yOverlap + 1) && distance >= -yOverlap) {
                    Log.d(TAG, "chooseDropTarget: y \u6ee1\u8db3\u6761\u4ef6\uff0c target = ${target.adapterPosition}")
                    verticalTargets.add(target)
                } else {
                    verticalTargets.remove(target)

                    if (distance > 0 && target.itemView.top < selected.itemView.top) {
                        val overlap = abs(distance)
                        if (overlap > yOverlap) {
                            yOverlap = overlap
                            bestTarget = target
                        }
                    }
                }
            }
            if (vTrend > 0) {
                // 拖动holder下方有适合的则更新显示的target
                val distance = target.itemView.bottom - selectedBottom
                if (distance < (yOverlap + 1) && distance >= -yOverlap) {
                    Log.d(TAG, "chooseDropTarget: y \u6ee1\u8db3\u6761\u4ef6\uff0c target = ${target.adapterPosition}")
                    verticalTargets.add(target)
                } else {
                    verticalTargets.remove(target)

                    // This mirrors the upward case using bottom edges. The target must originally
                    // sit below the selected item, and the dragged bottom must pass its bottom by
                    // more than the threshold.
                    if (distance < 0 && target.itemView.bottom > selected.itemView.bottom) {
                        val overlap = abs(distance)
                        if (overlap > yOverlap) {
                            yOverlap = overlap
                            bestTarget = target
                        }
                    }
                }
            }

            if (hTrend > 0) {
                // 拖动holder右方有适合的则更新显示的target
                val distance = target.itemView.right - selectedRight
                if (distance < (xOverlap + 1) && distance >= -xOverlap) {
                    Log.d(TAG, "chooseDropTarget: x \u6ee1\u8db3\u6761\u4ef6\uff0c target = ${target.adapterPosition}")
                    horizontalTargets.add(target)
                } else {
                    horizontalTargets.remove(target)

                    // The same rule applies on the x axis against right edges, reading and raising
                    // xOverlap.
                    if (distance < 0 && target.itemView.right > selected.itemView.right) {
                        val overlap = abs(distance)
                        if (overlap > xOverlap) {
                            xOverlap = overlap
                            bestTarget = target
                        }
                    }
                }
            }
            if (hTrend < 0) {
                // 拖动holder左方有适合的则更新显示的target
                val distance = target.itemView.left - curX
                if (distance < (xOverlap + 1) && distance >= -xOverlap) {
                    Log.d(TAG, "chooseDropTarget: x \u6ee1\u8db3\u6761\u4ef6\uff0c target = ${target.adapterPosition}")
                    horizontalTargets.add(target)
                } else {
                    horizontalTargets.remove(target)

                    // This is the left-edge counterpart of the rightward case.
                    if (distance > 0 && target.itemView.left < selected.itemView.left) {
                        val overlap = abs(distance)
                        if (overlap > xOverlap) {
                            xOverlap = overlap
                            bestTarget = target
                        }
                    }
                }
            }
        }

        // 合并逻辑相关：
        findMergeTarget(selected)

        // 暂时清空对象复用
        horizontalTargets.clear()
        // Because the sets are cleared here, a target counts for merging only if it qualifies in
        // the current pass.
        verticalTargets.clear()

        // 调换位置逻辑相关：
        return bestTarget
    }

    /**
     * Picks one merge candidate and keeps the highlight in sync. With both axes enabled, a target
     * must appear in both sets; with one axis, the first of that axis's set wins. If there is no
     * candidate, the highlight and both stashed holders are cleared.
     */
    private fun findMergeTarget(selected: RecyclerView.ViewHolder) {
        var candidate: RecyclerView.ViewHolder? = null

        if (horizontalDragEnabled && verticalDragEnabled) {
            for (target in horizontalTargets) {
                if (verticalTargets.contains(target)) {
                    candidate = target
                    break
                }
            }
        } else if (verticalDragEnabled) {
            candidate = verticalTargets.firstOrNull()
        } else if (horizontalDragEnabled) {
            candidate = horizontalTargets.firstOrNull()
        }
        Log.d(TAG, "findMergeTarget: position = ${candidate?.adapterPosition}")

        if (candidate != null) {
            // If canDrag refuses the dragged holder, nothing here changes, so any earlier target
            // and its highlight remain.
            if (hostProvider.getDelegate()?.canDrag(selected) == true && hostProvider.getDelegate() != null) {
                if (margeTarget != candidate) {
                    hostProvider.getDelegate()?.setItemSelected(candidate, true)
                    // The old target is passed even when null, as happens for the first candidate
                    // of a drag.
                    hostProvider.getDelegate()?.setItemSelected(margeTarget, false)

                    margeTarget = candidate
                    Log.d(TAG, "onStashMergeHolder: margeTarget = ${candidate.adapterPosition}")
                }

                if (selectedHolder != selected) {
                    selectedHolder = selected
                    Log.d(TAG, "onStashMergeHolder: margeSelected = ${selected.adapterPosition}")
                }
            }
        } else {
            if (margeTarget != null) {
                hostProvider.getDelegate()?.setItemSelected(margeTarget, false)
                margeTarget = null
            }

            if (selectedHolder != null) {
                selectedHolder = null
            }
        }
    }

    /**
     * A drag starting notifies the listener. A release, signalled by a null holder in the idle
     * state, first reports any pending merge, then resets the merge state and notifies the end.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        Log.d(
            TAG,
            "onSelectedChanged: viewHolder = ${viewHolder?.adapterPosition ?: -1} | actionState = $actionState"
        )
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener?.onDragStart()
        }

        if (viewHolder == null
            && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (margeTarget != null && selectedHolder != null) {
                // Positions are read before the holders are cleared below. A -1 position, as for a
                // holder no longer in the adapter, skips the merge.
                val from = selectedHolder?.adapterPosition ?: -1
                val to = margeTarget?.adapterPosition ?: -1

                if (from >= 0 && to >= 0) {
                    // The merge is reported before onDragEnd, so the listener gets it while the
                    // drag is still open.
                    listener?.onItemMerged(from, to)
                    Log.d(
                        TAG,
                        "onSelectedChanged: \u5408\u5e76 ${margeTarget?.adapterPosition} and ${selectedHolder?.adapterPosition}"
                    )
                }
            }

            if (margeTarget != null) {
                hostProvider.getDelegate()?.setItemSelected(margeTarget, false)
                margeTarget = null
            }
            if (selectedHolder != null) {
                selectedHolder = null
            }

            // This runs on every release, whether or not a merge happened.
            listener?.onDragEnd()
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // The delegate's onItemBound runs for the dragged holder on every drawn frame, after the
        // library has positioned it.
        hostProvider.getDelegate()?.onItemBound(viewHolder)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The same delegate call runs once the library has reset the view after a drop or cancel.
        hostProvider.getDelegate()?.onItemBound(viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
