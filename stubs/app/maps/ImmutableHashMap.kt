// Stand-in for kotlinx.collections.immutable's PersistentHashMap: a read-only map over a copy of its entries.
package app.maps

class ImmutableHashMap<K, out V>(entries: Map<K, V>) : AbstractMap<K, V>() {
    /**
     * Insertion order is kept here, though PersistentHashMap's iteration order is unspecified.
     */
    private val backing: Map<K, V> = LinkedHashMap(entries)

    override val entries: Set<Map.Entry<K, V>>
        get() = backing.entries

    override fun containsKey(key: K): Boolean = backing.containsKey(key)

    override fun get(key: K): V? = backing[key]

    companion object {
        @JvmField
        val EMPTY: ImmutableHashMap<Nothing, Nothing> = ImmutableHashMap(emptyMap())
    }
}
