/*
 * A read-only set over the keys of an ImmutableHashMap. Size and membership are read straight from
 * the map. Iteration starts at firstElement and follows the map through PersistentKeySetIterator,
 * which is why an empty set uses the end marker.
 */
package app.collections

import app.immutable.ImmutableSet
import app.maps.ImmutableHashMap
import app.marker.EndMarker

public class PersistentKeySet<E>(
    val firstElement: Any?,
    val lastElement: Any?,
    val map: ImmutableHashMap<E, *>,
) : AbstractSet<E>(), ImmutableSet<E> {

    override val size: Int
        get() = map.size

    override fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override fun iterator(): Iterator<E> = PersistentKeySetIterator(firstElement, map)

    public companion object {

        // Empty set: both ends point at the end marker
        @JvmField
        val EMPTY = PersistentKeySet<Nothing>(EndMarker, EndMarker, ImmutableHashMap.EMPTY)
    }
}
