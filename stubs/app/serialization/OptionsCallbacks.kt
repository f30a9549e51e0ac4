// Stands in for the over-the-air string library's string-array serializer interface (not served).
package app.serialization

interface OptionsCallbacks {
    fun serialize(value: Any): String

    fun deserialize(s: String): Any
}
