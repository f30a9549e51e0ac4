// Stand-in for Compose UI text's FontWeight (a weight from 1 to 1000) under its minified name; f is Normal (400).
package y1;

public final class e0_2 {
    public static final e0_2 f = new e0_2(400);

    public final int a;

    /**
     * No range check here; Compose's FontWeight rejects weights outside 1 to 1000.
     */
    public e0_2(int weight) {
        this.a = weight;
    }
}
