// Stand-in for kotlinx.collections.immutable's AbstractListIterator: a read-only list iterator over index and size.
package persistent.vector

abstract class TrieIteratorBase(var index: Int, var size: Int) : ListIterator<Any?> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
