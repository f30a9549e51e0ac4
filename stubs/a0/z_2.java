// Stand-in for a class R8 merged into Compose foundation's text package under a minified name: A is its not-null check.
package a0;

public final class z_2 {
    private z_2() {
    }

    // checkNotNull: a null value throws
    public static void A(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
