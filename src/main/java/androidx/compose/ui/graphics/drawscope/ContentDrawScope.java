package androidx.compose.ui.graphics.drawscope;

import ui.DrawScope;

/**
 * Scope handed to a drawing modifier that may paint before or after the wrapped content.
 */
public interface ContentDrawScope extends DrawScope {
    void drawContent();
}
