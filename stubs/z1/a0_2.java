// Stand-in for Compose UI text input's TextFieldValue under its minified name: a the text, b the packed selection range, c the composition range or null.
package z1;

public final class a0_2 {
    public final String a;
    public final long b;
    public final Object c;

    public a0_2(String text, long selection, Object composition) {
        this.a = text;
        this.b = selection;
        this.c = composition;
    }
}
