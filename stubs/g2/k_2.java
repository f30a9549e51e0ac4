// Stand-in for Compose UI's IntSize (width and height packed in a long) under its minified name.
package g2;

public final class k_2 {
    public final long a;

    public k_2(long packed) {
        this.a = packed;
    }

    // height
    public static int b(long packed) {
        return (int) packed;
    }
}
