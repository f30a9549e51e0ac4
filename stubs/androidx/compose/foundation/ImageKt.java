// Stand-in for Compose foundation's Image composable: emits the painter to the composition's applier (nothing is drawn).
package androidx.compose.foundation;

public final class ImageKt {
    private ImageKt() {
    }

    public static void Image(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale,
            float alpha, Object colorFilter, Object composer, int changed, int defaultsMask) {
        ((g0.o) composer).a.insert(painter);
    }
}
