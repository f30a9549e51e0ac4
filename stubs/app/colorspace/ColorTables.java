// Stand-in for Compose graphics' ColorSpaces tables under the name ApiCallback uses: the sRGB primaries (x, y of red, green, blue).
package app.colorspace;

public final class ColorTables {
    public static final float[] table = {0.64f, 0.33f, 0.3f, 0.6f, 0.15f, 0.06f};

    private ColorTables() {
    }
}
