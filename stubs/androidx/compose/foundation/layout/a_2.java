// Stand-in for Compose foundation's PaddingValues(all) factory under its minified name: mask bit 1 leaves the value at its default, 0 dp.
package androidx.compose.foundation.layout;

public final class a_2 {
    private a_2() {
    }

    public static u.h0_2 a(float all, int mask) {
        float value = (mask & 1) != 0 ? 0.0f : all;
        return new u.h0_2(value, value, value, value);
    }
}
