// Stand-in for Compose animation's VectorConverters under its minified name: a converts a Float to and from a one-float vector.
package q;

public final class x1_2 {
    public static final w1_2 a = new w1_2(value -> new o(((Number) value).floatValue()), vector -> ((o) vector).a);

    private x1_2() {
    }
}
