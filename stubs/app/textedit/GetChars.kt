// Stand-in for the Compose UI text helper that copies a String's chars into an array (java.lang.String.getChars, which Kotlin's String hides).
package app.textedit

fun String.getChars(srcBegin: Int, srcEnd: Int, dst: CharArray, dstBegin: Int) {
    (this as java.lang.String).getChars(srcBegin, srcEnd, dst, dstBegin)
}
