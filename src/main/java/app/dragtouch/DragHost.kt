/*
 * Gives drag handling access to the host's adapter delegate and its reorderable item list.
 */
package app.dragtouch

import app.launcher.ui.AppHomeAdapter

interface DragHost {
    fun getDelegate(): AppHomeAdapter?

    /**
     * 获取拖拽排序所用的数据集合
     */
    fun getItems(): List<Any>?
}
