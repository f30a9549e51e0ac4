// Stand-in for Compose UI's Constraints (packed in a long) under its minified name.
package g2;

public final class a_2 {
    public final long a;

    public a_2(long packed) {
        this.a = packed;
    }
}
