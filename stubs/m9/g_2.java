// Stand-in for Kotlin's kotlin.ranges.IntRange under its minified name: a = first, b = last (inclusive).
package m9;

public final class g_2 {
    public final int a;
    public final int b;

    public g_2(int first, int last) {
        this.a = first;
        this.b = last;
    }

    public boolean isEmpty() {
        return a > b;
    }
}
