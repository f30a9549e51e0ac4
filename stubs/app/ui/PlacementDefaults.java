// Stand-in for Compose UI's placement block of an empty layout as the app.ui copies name it.
package app.ui;

import kotlin.jvm.functions.Function1;

public final class PlacementDefaults {
    public static final Function1 emptyPlacement = layoutnode.EmptyPlacement.INSTANCE;

    private PlacementDefaults() {
    }
}
