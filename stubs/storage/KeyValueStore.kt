// Stands in for the over-the-air string library's key-value store interface (not served).
package storage

interface KeyValueStore<K, V> {
    fun asMap(): MutableMap<K, V>

    fun putAllEntries(from: Map<out K, V>)

    fun delete(key: K)

    fun clearAll()

    fun write(key: K, value: V)

    fun read(key: K): V?
}
