// Stand-in for Compose UI's Modifier under its plain name: Companion is the empty modifier (s0.j_2.b).
package ui;

public final class Modifier {
    public static final s0.n_2 Companion = s0.j_2.b;

    private Modifier() {
    }
}
