/*
 * Keeps one mutable map per Locale, created by the factory, and exposes the collection as both a
 * MutableMap and a KeyValueStore. Reads create missing locales, while write, put and putAll only
 * ensure a factory-made map exists, so a locale's map is never replaced through this class. Size,
 * membership and the view accessors report only locales already created.
 */
package app.keyvalue

import java.util.Locale
import storage.KeyValueStore

/**
 * Each locale's map is built on first read by the factory and recorded in loadedKeys, which delete
 * and clear do not shrink.
 */
class LocaleMap(val loadedKeys: MutableSet<Locale>, val factory: (Locale)-> MutableMap<Any,Any?>) : MutableMap<Locale, MutableMap<Any, Any?>>,KeyValueStore<Locale, MutableMap<Any, Any?>> {

    val backingMap:MutableMap<Locale, MutableMap<Any,Any?>> by lazy { ordered {  } }


    override fun clearAll() {
        // Each locale map is emptied before the entries are dropped, so callers still holding a
        // returned map see it emptied too.
        backingMap.values.forEach {
            (it as MutableMap<Any,Any?>).clear()
        }
        backingMap.clear()
    }

    override fun write(key: Locale, value: MutableMap<Any,Any?>) {
        putDefaultIfAbsent(key,value)
    }

    override val size: Int
        get() = asMap().size

    override fun containsKey(key: Locale): Boolean {
        return asMap().containsKey(key)
    }

    override fun containsValue(value: MutableMap<Any, Any?>): Boolean {
        return asMap().containsValue(value)
    }

    override fun get(key: Locale): MutableMap<Any, Any?>? {
        return read(key)
    }

    override fun isEmpty(): Boolean {
        return asMap().isEmpty()
    }

    override val keys: MutableSet<Locale>
        get() = asMap().keys
    override val entries: MutableSet<MutableMap.MutableEntry<Locale, MutableMap<Any, Any?>>>
        get() = asMap().entries
    override val values: MutableCollection<MutableMap<Any, Any?>>
        get() = asMap().values

    override fun delete(key: Locale) {
        backingMap.remove(key)
    }

    override fun read(key: Locale): MutableMap<Any, Any?>? {
        // Because get comes through here, a plain lookup creates and records the locale's map;
        // containsKey does not.
        if (backingMap[key] == null) {
            loadedKeys.add(key)
            backingMap[key] = factory(key)
        }

        return backingMap[key]

    }

    /**
     * put returns the existing or newly created map and keeps it, since write ignores the value
     * argument.
     */
    override fun put(key: Locale, value: MutableMap<Any, Any?>): MutableMap<Any, Any?>? {
        val ret = read(key)
        write(key,value)
        return ret
    }

    /**
     * A missing locale is created, recorded in loadedKeys and then discarded, so remove never
     * returns null.
     */
    override fun remove(key: Locale): MutableMap<Any, Any?>? {
        val ret = read(key)
        delete(key)
        return ret
    }

    override fun putAllEntries(from: Map<out Locale, MutableMap<Any, Any?>>) {
        from.entries.forEach {
            putDefaultIfAbsent(it.key as Locale,(it.value) as MutableMap<Any, Any?>)
        }
    }

    override fun putAll(from: Map<out Locale, MutableMap<Any, Any?>>) {
        putAllEntries(from)
    }

    override fun clear() {
        clearAll()
    }

    // Only creates the locale's map from the factory; the given value is not stored.
    fun putDefaultIfAbsent(key: Locale, value: MutableMap<Any, Any?>) {
        if (backingMap.containsKey(key)) return
        backingMap[key] = factory(key)
    }

    override fun asMap(): MutableMap<Locale, MutableMap<Any,Any?>> {
        return backingMap
    }
}
