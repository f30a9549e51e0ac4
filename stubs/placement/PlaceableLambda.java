// Stand-in for Compose UI's placement block of one placeable as the app.ui copies name it: places it at the top left.
package placement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceableLambda implements Function1 {
    public final layout.Placeable placeable;
    public final int kind;

    public PlaceableLambda(layout.Placeable placeable, int kind) {
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        layout.PlacementScope.placeRelative((layout.PlacementScope) scope, placeable, 0, 0);
        return Unit.INSTANCE;
    }
}
