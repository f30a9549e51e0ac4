// Stand-in for Material 3's Icon composable: emits the icon's painter to the composition's applier (nothing is drawn).
package androidx.compose.material3;

public final class IconKt {
    private IconKt() {
    }

    public static void Icon(Object painter, String contentDescription, Object modifier, long tint, Object composer,
            int changed, int defaultsMask) {
        ((g0.o) composer).a.insert(painter);
    }
}
