// Stands in for the over-the-air string library's value codec (not served): turns stored values into strings and back.
package app.serialization

interface ArrayCodec {
    fun serialize(value: Any?): String

    fun deserialize(s: String): Any?
}
