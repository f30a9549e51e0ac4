// Stand-in for Material 3's CircularProgressIndicator composable: emits the indicator to the composition's applier (nothing is drawn).
package androidx.compose.material3;

public final class ProgressIndicatorKt {
    // the node an indeterminate circular indicator emits
    public static final String CIRCULAR = "CircularProgressIndicator";

    private ProgressIndicatorKt() {
    }

    public static void CircularProgressIndicator(Object modifier, Object composer, int changed) {
        ((g0.o) composer).a.insert(CIRCULAR);
    }
}
