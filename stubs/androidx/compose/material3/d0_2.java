// Stand-in for Material 3's Icon composable under its minified name; the same as IconKt.Icon.
package androidx.compose.material3;

public final class d0_2 {
    private d0_2() {
    }

    public static void a(Object painter, String contentDescription, Object modifier, long tint, Object composer,
            int changed, int defaultsMask) {
        IconKt.Icon(painter, contentDescription, modifier, tint, composer, changed, defaultsMask);
    }
}
