/*
 * Wraps an enum's entries array as a read-only, serializable list whose membership and index
 * lookups go by ordinal instead of scanning.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean = indexOfOrdinal(element) >= 0

    override fun indexOf(element: T): Int = indexOfOrdinal(element)

    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * An element counts only if the array holds that same constant at its ordinal; an ordinal
     * beyond the array gives -1.
     */
    private fun indexOfOrdinal(element: T): Int = element.ordinal.takeIf { entries.getOrNull(it) == element } ?: -1
}
