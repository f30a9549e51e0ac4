// Stand-in for Compose UI text's SpanStyle under its minified name (the font fields the span builders read).
package t1;

public final class a0_2 {
    public final y1.e0_2 c;
    public final y1.a0_2 d;
    public final y1.b0_2 e;
    public final y1.s_2 f;

    public a0_2(y1.e0_2 fontWeight, y1.a0_2 fontStyle, y1.b0_2 fontSynthesis, y1.s_2 fontFamily) {
        this.c = fontWeight;
        this.d = fontStyle;
        this.e = fontSynthesis;
        this.f = fontFamily;
    }
}
