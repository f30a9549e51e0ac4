/*
 * Holds a fixed colour and padding with value semantics. Equality compares the colours with
 * y0.s_2.c and the paddings with equals, the hash combines both, and toString prints them as an
 * OverscrollConfiguration.
 */
package r

class y1_2 {
    @JvmField
    val a: Long = androidx.compose.ui.graphics.a_2.c(4284900966L)

    @JvmField
    val b: u.h0_2 = androidx.compose.foundation.layout.a_2.a(0.0f, 3)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (y1_2::class.java != other?.javaClass) {
            return false
        }
        other as y1_2
        if (!y0.s_2.c(a, other.a)) {
            return false
        }
        if (b != other.b) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the colour's hash plus the padding's hash.
        val result = a.hashCode() * 31
        return b.hashCode() + result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=" + y0.s_2.i(a) + ", drawPadding=" + b + ")"
}
