// Stand-in for Compose foundation's Box helpers under their minified name (rememberBoxMeasurePolicy).
package u;

public final class o {
    private o() {
    }

    public static l1.k0_2 c(s0.f_2 alignment, boolean propagateMinConstraints, g0.o composer) {
        return new l1.k0_2.Named("Box", alignment, propagateMinConstraints);
    }
}
