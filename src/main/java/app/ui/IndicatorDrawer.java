/*
 * Draws a translucent black overlay over the content to show interaction state, read from three
 * State values each time it draws.
 */
package app.ui;

import androidx.compose.runtime.State;

public final class IndicatorDrawer implements Indication {
    public final State activeState;
    public final State hoverState;
    public final State pressedState;
    public IndicatorDrawer(runtime.MutableState active, runtime.MutableState hover, runtime.MutableState pressed) { this.activeState = active; this.hoverState = hover; this.pressedState = pressed; }
    /**
     * The content is drawn first so the overlay sits on top. Active takes precedence and returns
     * early with a 30% black rectangle over the full size. Otherwise hover or pressed gives a 10%
     * overlay, and with none set only the content is drawn.
     */
    @Override
    public final void draw(node.ContentDrawScope scope) { scope.drawContent(); if (((Boolean) this.activeState.getValue()).booleanValue()) { drawing.DrawHelpers.drawRect(scope, graphics.Color.copyWithAlpha(graphics.Color.black, 0.3f), 0L, scope.getSize(), 0.0f, 122); return; } if (!((Boolean) this.hoverState.getValue()).booleanValue() && !((Boolean) this.pressedState.getValue()).booleanValue()) { return; } drawing.DrawHelpers.drawRect(scope, graphics.Color.copyWithAlpha(graphics.Color.black, 0.1f), 0L, scope.getSize(), 0.0f, 122); }
}
