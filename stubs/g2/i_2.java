// Stand-in for Compose UI's IntOffset (x and y packed in a long) under its minified name.
package g2;

public final class i_2 {
    public final long a;

    public i_2(long packed) {
        this.a = packed;
    }

    // y
    public static int b(long packed) {
        return (int) packed;
    }
}
