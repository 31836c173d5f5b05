package app.collections

/**
 * Read-only iterator over the values of a [BundleParcelableCreator].
 */
class IndexedIterator(
    val list: BundleParcelableCreator<Any?>
) : Iterator<Any?> {
    private var index = 0

    override fun hasNext() = (index < list.size())

    /**
     * Reads at the current index, then advances it. hasNext re-reads size on every call.
     */
    override fun next() = list.valueAt(index++)

}
