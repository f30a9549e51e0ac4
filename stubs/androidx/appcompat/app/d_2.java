// Stand-in for Kotlin's Triple under its minified name: three values a, b, c.
package androidx.appcompat.app;

public final class d_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public d_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
