// Stand-in for Compose foundation's DefaultDebugIndication under its minified name in app.ui: draws the content, darkened while an interaction is in progress.
package app.ui;

public final class w1_2 {
    public static final k1_2 a = (interactionSource, composer) -> scope -> {
        scope.drawContent();
        // Any interaction gives the same 0.1 black here; Compose's debug indication uses 0.3 while
        // pressed and 0.1 only for hover or focus.
        if (!interactionSource.getInteractions().isEmpty()) {
            drawing.DrawHelpers.drawRect(scope, graphics.Color.copyWithAlpha(graphics.Color.black, 0.1f), 0L, scope.getSize(), 0.0f, 14);
        }
    };

    private w1_2() {
    }
}
