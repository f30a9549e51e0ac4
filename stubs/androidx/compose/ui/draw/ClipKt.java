// Stand-in for Compose UI's clip modifier (ClipKt.clip): the modifier followed by a clip to the shape.
package androidx.compose.ui.draw;

public final class ClipKt {
    private ClipKt() {
    }

    public static modifiers.Modifier clip(modifiers.Modifier modifier, graphics.Shape shape) {
        return new Clip(modifier, shape);
    }

    public static final class Clip implements modifiers.Modifier {
        public final modifiers.Modifier outer;
        public final graphics.Shape shape;

        Clip(modifiers.Modifier outer, graphics.Shape shape) {
            this.outer = outer;
            this.shape = shape;
        }
    }
}
