// Stand-in for Compose UI text's TextRange helpers under a minified name (start in the high 32 bits, end in the low): c is the end, a compares two ranges.
package t1;

public final class e0_2 {
    private e0_2() {
    }

    // end
    public static int c(long range) {
        return (int) range;
    }

    // equals
    public static boolean a(long first, long second) {
        return first == second;
    }
}
