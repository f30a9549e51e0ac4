// Stand-in for Compose animation's default transition spec under its minified name: b is a spring without bounce.
package androidx.compose.animation;

public final class a_2 {
    public static final e3.v_2.Spring b = new e3.v_2.Spring(1f, 1500f, null);

    private a_2() {
    }
}
