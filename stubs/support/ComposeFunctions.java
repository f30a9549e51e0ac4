// Stand-in for Compose helpers under the name ComposeFunctions: composableLambda (runtime) and IconButton (Material 3); the button runs its content once, nothing is drawn or clicked.
package support;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda;

public final class ComposeFunctions {
    private ComposeFunctions() {
    }

    public static ComposableLambda composableLambda(int key, Object block, boolean tracked) {
        return new ComposableLambda(key, block, tracked);
    }

    public static void iconButton(Function0 onClick, Object modifier, Object content, Object composer, int changed) {
        ((Function2) content).invoke(composer, 0);
    }
}
