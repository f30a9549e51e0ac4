/*
 * Holds a fixed elevation value and two clipping modifiers built once at class load. One clip
 * extends vertically by that elevation and the other horizontally.
 */
package app.ui;

public abstract class ShadowDefaults {
    public static final float shadowElevation = 30.0f;
    public static final modifiers.Modifier upperShadow;
    public static final modifiers.Modifier lowerShadow;
    static { int i = modifiers.Modifier.defaultFlags; modifiers.EmptyModifier empty = modifiers.EmptyModifier.INSTANCE; upperShadow = androidx.compose.ui.draw.ClipKt.clip(empty, new ShadowOutlineFactory(0)); lowerShadow = androidx.compose.ui.draw.ClipKt.clip(empty, new ShadowOutlineFactory(1)); }
}
