// Stand-in for Compose UI's ComposeUiNode type under its minified name; e0 is its companion.
package n1;

public final class g_2 {
    public static final g_2 e0 = new g_2();

    private g_2() {
    }
}
