/*
 * Receives drag start and end, each accepted move with its positions, and the merge reported on
 * release.
 */
package app.dragtouch

interface DragListener {
    fun onMoveStart()
    fun onMovePrepared()
    fun onItemMoved(oldPosition: Int, newPosition: Int)
    fun onDragStart()
    fun onDragEnd()
    fun onItemMerged(fromPosition: Int, toPosition: Int)

}
