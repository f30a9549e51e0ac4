/*
 * Presents a KeyValueStore keyed by a String subtype as both a MutableMap and a string-keyed
 * KeyValueStore. Writes, reads, deletes and clears go straight to the wrapped store, while size,
 * membership and the key, entry and value views read from the store's asMap(). Keys and values are
 * cast unchecked, so a type mismatch only surfaces inside the wrapped store.
 */
package app.keyvalue

import storage.KeyValueStore

class KeyValueMapView<T : String, V>(val keyValueStore: KeyValueStore<T, V>) : MutableMap<String, V?>,
    KeyValueStore<String, V?> {

    override fun asMap(): MutableMap<String, V?> {
        return keyValueStore.asMap() as MutableMap<String, V?>
    }

    override fun clearAll() {
        return keyValueStore.clearAll()
    }

    override fun delete(key: String) {
        return keyValueStore.delete(key as T)
    }

    override fun putAllEntries(from: Map<out String, V?>) {
        return keyValueStore.putAllEntries(from as Map<out T, V>)
    }

    override fun read(key: String): V? {
        return keyValueStore.read(key as T)
    }

    override fun write(key: String, value: V?) {
        return keyValueStore.write(key as T, value as V)
    }

    override fun containsKey(key: String): Boolean {
        return asMap().containsKey(key)
    }

    override fun containsValue(value: V?): Boolean {
        return asMap().containsValue(value)
    }

    override fun get(key: String): V? {
        return read(key)
    }

    override fun isEmpty(): Boolean {
        return asMap().isEmpty()
    }

    override val keys: MutableSet<String>
        get() = asMap().keys
    override val entries: MutableSet<MutableMap.MutableEntry<String, V?>>
        get() = asMap().entries
    override val values: MutableCollection<V?>
        get() = asMap().values
    override val size: Int
        get() = asMap().size

    /**
     * put and remove return the value read before the change, or null when the key was absent.
     * Each call therefore costs one extra read.
     */
    override fun put(key: String, value: V?): V? {
        return read(key).apply {
            write(key, value)
        }
    }

    override fun putAll(from: Map<out String, V?>) {
        return putAllEntries(from)
    }

    override fun remove(key: String): V? {
        return read(key).apply {
            delete(key)
        }
    }

    override fun clear() {
        clearAll()
    }
}
