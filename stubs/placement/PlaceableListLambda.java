// Stand-in for Compose UI's placement block over a list of placeables as the app.ui copies name it: places each at the top left (the kind is the layout it serves).
package placement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceableListLambda implements Function1 {
    public final List placeables;
    public final int kind;

    public PlaceableListLambda(List placeables, int kind) {
        this.placeables = placeables;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        for (Object placeable : placeables) {
            layout.PlacementScope.placeRelative((layout.PlacementScope) scope, (layout.Placeable) placeable, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
