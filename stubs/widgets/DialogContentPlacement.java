// Stand-in for Compose Material's alert dialog text placement as the app.ui copies name it: the title and the text, each at its top, left-aligned.
package widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogContentPlacement implements Function1 {
    public final layout.Placeable title;
    public final int titleTop;
    public final layout.Placeable text;
    public final int textTop;

    public DialogContentPlacement(layout.Placeable title, int titleTop, layout.Placeable text, int textTop) {
        this.title = title;
        this.titleTop = titleTop;
        this.text = text;
        this.textTop = textTop;
    }

    @Override
    public Object invoke(Object scope) {
        if (title != null) {
            layout.PlacementScope.placeRelative((layout.PlacementScope) scope, title, 0, titleTop);
        }
        if (text != null) {
            layout.PlacementScope.placeRelative((layout.PlacementScope) scope, text, 0, textTop);
        }
        return Unit.INSTANCE;
    }
}
