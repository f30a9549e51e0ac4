// Stand-in for kotlinx.collections.immutable's PersistentOrderedSetIterator and its Links: walks the set from its
// first element, each map value holding the links to the elements before and after it.
package app.collections

import app.marker.EndMarker

class Links(@JvmField val previous: Any?, @JvmField val next: Any?)

class PersistentKeySetIterator<E>(private var nextElement: Any?, private val map: Map<E, *>) : Iterator<E> {
    override fun hasNext(): Boolean = nextElement !== EndMarker

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val element = nextElement as E
        nextElement = (map[element] as Links).next
        return element
    }
}
