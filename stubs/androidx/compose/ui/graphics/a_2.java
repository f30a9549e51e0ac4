// Stand-in for Compose UI's Color(Long) factory under its minified name: an ARGB value packed as y0.s_2 reads it (high 32 bits).
package androidx.compose.ui.graphics;

public final class a_2 {
    private a_2() {
    }

    public static long c(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }
}
