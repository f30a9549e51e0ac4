// Stand-in for Compose UI's ColorSpaces under its minified name: t is the colour space the colour converters use (sRGB here).
package z0;

public final class e_2 {
    /**
     * Named just sRGB here; Compose's Srgb space is named sRGB IEC61966-2.1.
     */
    public static final d_2 t = new d_2("sRGB");

    private e_2() {
    }
}
