// Stand-in for Compose UI's TextStyle under its minified name (the constructor with defaults the caller uses).
package t1;

public final class f0_2 {
    public final long color;
    public final long fontSize;
    public final Object fontWeight;
    public final Object fontStyle;

    /**
     * Masks ignored: passed arguments are never replaced by defaults.
     */
    public f0_2(long color, long fontSize, Object fontWeight, Object fontStyle, int defaultsMask, int defaultsMask2) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
    }
}
