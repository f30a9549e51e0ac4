// Stand-in for Compose animation's Color vector converter lambda under its minified name: a four-float vector (alpha, red, green, blue) back to a Color in the colour space.
package n;

import kotlin.jvm.functions.Function1;

public final class p_2 implements Function1<Object, Object> {
    public final z0.d_2 colorSpace;
    public final int kind;

    public p_2(z0.d_2 colorSpace, int kind) {
        this.colorSpace = colorSpace;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        q.r_2 vector = (q.r_2) value;
        // The four components are packed as 8-bit ARGB here, while Compose reads the vector in a
        // Lab colour space before converting to the colour space.
        long argb = ((long) channel(vector.a) << 24) | (channel(vector.b) << 16) | (channel(vector.c) << 8) | channel(vector.d);
        return new y0.s_2(y0.s_2.a(argb << 32, colorSpace));
    }

    private static int channel(float component) {
        return Math.round(Math.max(0f, Math.min(1f, component)) * 255f);
    }
}
