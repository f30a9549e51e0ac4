// Stand-in for Compose foundation's Column helpers under their minified name (columnMeasurePolicy).
package u;

public final class s_2 {
    private s_2() {
    }

    /**
     * Composer ignored; a new policy each call.
     */
    public static l1.k0_2 a(g0.o composer) {
        return new l1.k0_2.Named("Column", h_2.a);
    }
}
