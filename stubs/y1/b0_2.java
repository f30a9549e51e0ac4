// Stand-in for Compose UI text's FontSynthesis under its minified name.
package y1;

public final class b0_2 {
    public final int a;

    public b0_2(int value) {
        this.a = value;
    }
}
