// Stand-in for Compose UI text's FontStyle (0 normal, 1 italic) under its minified name.
package y1;

public final class a0_2 {
    public final int a;

    public a0_2(int value) {
        this.a = value;
    }
}
