// Stand-in for Compose UI's Modifier companion (the empty modifier) under its minified name.
package s0;

public final class j_2 implements n_2 {
    public static final j_2 b = new j_2();

    private j_2() {
    }
}
