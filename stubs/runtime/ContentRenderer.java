// Stand-in for Compose foundation's LazyColumn composable as the layout copies name it: emits the list's state and content to the composer's applier (no item is measured or drawn).
package runtime;

import kotlin.jvm.functions.Function1;

public final class ContentRenderer {
    private ContentRenderer() {
    }

    public static void render(s0.n_2 modifier, Object state, Object contentPadding, boolean reverseLayout, Object verticalArrangement,
            s0.a_2 horizontalAlignment, Object flingBehavior, boolean userScrollEnabled, Function1 content, g0.i_2 composer,
            int changed, int defaultsMask) {
        ((g0.o) composer).a.insert(new s0.n_2.Element("LazyColumn", modifier, state, content));
    }
}
