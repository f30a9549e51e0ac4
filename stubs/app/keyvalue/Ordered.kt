// Stands in for the over-the-air string library's map helper (not served): a map that keeps insertion order.
package app.keyvalue

fun <K, V> ordered(fill: MutableMap<K, V>.() -> Unit): MutableMap<K, V> = LinkedHashMap<K, V>().apply(fill)
