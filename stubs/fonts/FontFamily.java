// Stand-in for Compose text's FontFamily: the font resources of one family.
package fonts;

public final class FontFamily {
    public final int[] fontResIds;

    public FontFamily(int... fontResIds) {
        this.fontResIds = fontResIds;
    }
}
