// Stand-in for Compose UI's NodeCoordinator (a Placeable) under its minified name: k its lookahead delegate, e its offset, X places it with a layer block, r0 draws it.
package n1;

import kotlin.jvm.functions.Function1;

public class z0_2 extends l1.v0_2 {
    public Lookahead k;
    public long e;
    public Function1<Object, kotlin.Unit> layerBlock;
    public final java.util.List<Object> drawnOn = new java.util.ArrayList<>();

    public z0_2(int width, int height) {
        super(width, height);
    }

    // placeAt(position, zIndex, layerBlock)
    public void X(long position, float zIndex, Function1<Object, kotlin.Unit> layerBlock) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
    }

    // draw(canvas)
    public void r0(y0.q_2 canvas) {
        // Nothing is drawn here: the canvas is only recorded in drawnOn, while Compose's
        // coordinator draws onto it.
        drawnOn.add(canvas);
    }

    public static final class Lookahead {
        public l1.u0_2 h;
    }
}
