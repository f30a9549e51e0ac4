// Stand-in for Compose runtime's Composer companion under the app.callback name the copies use: k is Composer.Empty, the composer's own marker (g0.o.EMPTY).
package app.callback;

public final class w0_2 {
    public static final d0.b1_2 k = (d0.b1_2) g0.o.EMPTY;

    private w0_2() {
    }
}
