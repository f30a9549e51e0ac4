// Stand-in for a minified class that R8 merged from Compose's packing helpers (IntOffset/IntSize, sp) and Kotlin's error().
package wa;

public final class c_2 {
    private c_2() {
    }

    // two ints in a long
    public static long d(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    // value.sp: a TextUnit of type Sp
    public static long A(float value) {
        return 0x1_0000_0000L | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    // error(message)
    public static void p(String message) {
        throw new IllegalStateException(message);
    }
}
