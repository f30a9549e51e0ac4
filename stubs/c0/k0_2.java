// Stand-in for Compose foundation's magnifier animation constants under their minified name: a the unspecified 2D vector, b the Offset converter, c the displacement threshold (packed Offset).
package c0;

public final class k0_2 {
    public static final q.p_2 a = new q.p_2(Float.NaN, Float.NaN);
    public static final q.w1_2 b = new q.w1_2(
            offset -> new q.p_2(x0.c_2.c(((x0.c_2) offset).a), x0.c_2.d(((x0.c_2) offset).a)),
            vector -> new x0.c_2(h9.v_2.h(((q.p_2) vector).a, ((q.p_2) vector).b)));
    public static final long c = h9.v_2.h(0.01f, 0.01f);

    private k0_2() {
    }
}
