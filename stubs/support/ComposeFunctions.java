// Stand-in for Compose helpers under the name ComposeFunctions: composableLambda (runtime) and IconButton (Material 3); the button is emitted to the composition's applier with its onClick, which a tap on it runs, and runs its content once; nothing is drawn.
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

    /**
     * Unlike Material 3's IconButton, modifier and changed are ignored and nothing is drawn.
     */
    public static void iconButton(Function0 onClick, Object modifier, Object content, Object composer, int changed) {
        ((g0.o) composer).a.insert(new IconButton(onClick));
        ((Function2) content).invoke(composer, 0);
    }

    // the button an IconButton emits
    public static final class IconButton {
        public final Function0 onClick;

        IconButton(Function0 onClick) {
            this.onClick = onClick;
        }
    }
}
