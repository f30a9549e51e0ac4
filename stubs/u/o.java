// Stand-in for Compose foundation's Box helpers under their minified name (rememberBoxMeasurePolicy; b places a child in the box by the alignment).
package u;

public final class o {
    private o() {
    }

    /**
     * Composer ignored: nothing is remembered, so each call builds a new policy.
     */
    public static l1.k0_2 c(s0.f_2 alignment, boolean propagateMinConstraints, g0.o composer) {
        return new l1.k0_2.Named("Box", alignment, propagateMinConstraints);
    }

    // placeInBox: the child's alignment offset in a box of the given size, sizes packed as g2.k_2 (width high, height low)
    public static void b(l1.u0_2 scope, l1.v0_2 placeable, l1.j0_2 measurable, g2.l_2 layoutDirection, int boxWidth, int boxHeight,
            s0.c_2 alignment) {
        long size = ((long) placeable.a << 32) | (placeable.b & 0xFFFFFFFFL);
        long space = ((long) boxWidth << 32) | (boxHeight & 0xFFFFFFFFL);
        l1.u0_2.d(placeable, alignment.a(size, space, layoutDirection), 0.0f);
    }
}
