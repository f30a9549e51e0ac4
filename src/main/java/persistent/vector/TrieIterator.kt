/*
 * Walks a 32-way trie of nested arrays in both directions. path[level] holds the node on the route
 * to the current index, and path[height-1] is the leaf. A step by one rebuilds only the levels
 * below the lowest 5-bit digit of the index that changed.
 */
package persistent.vector

import java.util.NoSuchElementException

internal class TrieIterator(root: Array<Any?>, index: Int, size: Int, height: Int) : TrieIteratorBase(index, size) {
    private var height: Int = 0
    private var path: Array<Any?>
    private var atLast: Boolean = false

    init {
        this.height = height
        this.path = Array<Any?>(height, { null })
        path[0] = root
        // When starting at the end, the path is built for element size-1, and atLast tells
        // previous() to return that element without stepping again.
        val atLast = index == size
        this.atLast = atLast
        updatePath(index - (if (atLast) 1 else 0), 1)
    }

    fun currentElement(): Any? {
        return (path[height - 1] as Array<Any?>) [index and 0x1f]
    }

    // Refills the path from the given level down to the leaf; each level takes 5 bits of the index.
    fun updatePath(newIndex: Int, level: Int) {
        var level = level
        var shift: Int = (height - level) * 5
        while (level < height) {
            path[level] = (path[level - 1] as Array<Any?>) [(newIndex shr shift) and 0x1f]
            shift -= 5
            level += 1
        }
    }

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = currentElement()
        index += 1
        if (index == size) {
            atLast = true
            return result
        }
        var shift: Int = 0
        // Counts trailing zero digits. For index 64 (digits 2,0) shift becomes 5, so only the leaf
        // level is refreshed; shift 0 keeps the same leaf.
        while ((index shr shift) and 0x1f == 0) {
            shift += 5
        }
        if (shift > 0) {
            updatePath(index, height - 1 - (shift / 5) + 1)
        }
        return result
    }

    override fun previous(): Any? {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index -= 1
        if (atLast) {
            this.atLast = false
            return currentElement()
        }
        var i: Int = 0
        // Mirrors next(): trailing digits of 31 mark a leaf boundary crossed going backwards, so
        // 63 refreshes from the leaf level.
        while ((index shr i) and 0x1f == 31) {
            i += 5
        }
        if (i > 0) {
            updatePath(index, height - 1 - (i / 5) + 1)
        }
        return currentElement()
    }
}
