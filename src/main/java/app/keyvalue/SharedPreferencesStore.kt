/*
 * Stores each value in SharedPreferences as a string produced by the ArrayCodec and decodes it
 * again on read. Every change goes through an editor finished with apply(), so it is visible in
 * memory at once and written to disk asynchronously.
 */
package app.keyvalue

import android.content.SharedPreferences
import app.serialization.ArrayCodec
import storage.KeyValueStore
import java.util.LinkedHashMap

class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
    val serializer: ArrayCodec
) : KeyValueStore<String, Any?> {

    override fun asMap(): MutableMap<String, Any?> {
        // Every stored preference must be a string; a value of any other type fails this cast.
        return sharedPreferences.all.mapValuesTo(LinkedHashMap<String, Any?>()) { (k, v) ->
            (serializer.deserialize(v as String))

        }
    }

    override fun putAllEntries(from: Map<out String, Any?>) {
        // All entries share one editor and a single apply, rather than one per key.
        with(sharedPreferences.edit()) {
            from.forEach {
                putString(it.key, serializer.serialize(it.value))
            }
            apply()
        }

    }

    override fun delete(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    override fun write(key: String, value: Any?) {
        sharedPreferences.edit().putString(key, serializer.serialize(value)).apply()
    }

    override fun read(key: String): Any? {
        val head = sharedPreferences.getString(key, null)
        return if (head != null) serializer.deserialize(head) else null
    }
}
