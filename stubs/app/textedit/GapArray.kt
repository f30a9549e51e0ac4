// Stand-in for Compose UI text's GapBuffer as the app/textedit copies name it: a char buffer of the given length with a gap from bufferPosition to gapEnd.
package app.textedit

class GapArray(@JvmField var buffer: CharArray?, @JvmField var bufferPosition: Int, @JvmField var gapEnd: Int) {
    @JvmField
    var length: Int = buffer?.size ?: 0
}
