// Stand-in for Compose foundation's Arrangement under its minified name: a is Arrangement.Top.
package u;

public final class h_2 {
    /**
     * A plain string, unlike Compose's Arrangement object.
     */
    public static final Object a = "Top";

    private h_2() {
    }
}
