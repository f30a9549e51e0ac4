/*
 * Draws an image during composition by forwarding the stored values to the Compose Image function.
 * The order is painter, content description string, modifier, alignment, content scale, alpha
 * float and color filter, followed by the composer and the two flag values.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TextFieldDecoration extends Lambda implements Function2 {
    public final graphics.ColorFilter shape;
    public final float elevation;
    public final String label;
    public final int changedFlags;
    public final layout.ContentScale interactionSource;
    public final painting.Painter modifier;
    public final int defaultFlags;
    public final modifiers.Modifier textStyle;
    public final modifiers.Alignment colors;
    public TextFieldDecoration(painting.Painter modifier, String label, modifiers.Modifier textStyle, modifiers.Alignment colors, layout.ContentScale interactionSource, float elevation, graphics.ColorFilter shape, int changedFlags, int defaultFlags) { super(2); this.modifier = modifier; this.label = label; this.textStyle = textStyle; this.colors = colors; this.interactionSource = interactionSource; this.elevation = elevation; this.shape = shape; this.changedFlags = changedFlags; this.defaultFlags = defaultFlags; }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the Composer. The second is unboxed as a Number, so a
        // non-Number throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored changed flags are ORed with 1 and passed through ChangedFlags.update before
        // the call, while defaultFlags is passed unchanged.
        int flags = this.changedFlags | 1;
        androidx.compose.foundation.ImageKt.Image(this.modifier, this.label, this.textStyle, this.colors, this.interactionSource, this.elevation, this.shape, composer, internal.ChangedFlags.update(flags), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
