/*
 * Receives a new packed IntSize and records it on the host. On a real change it resizes all eight
 * edge effects, then asks the host to update the effects and invalidate overscroll. Top and bottom
 * effects take width by height, while left and right effects take height by width.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import internal.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeChangeHandler extends Lambda implements Function1 {
    public final CameraError host;
    public SizeChangeHandler(CameraError host) { super(1); this.host = host; }
    @Override
    public final Object invoke(Object obj) {
        long size = ((metrics.IntSize) obj).packedValue;
        // The comparison must use the previous containerSize, so it runs before the next line
        // overwrites it. An equal size skips all effect work.
        boolean sizeChanged = !geometry.Size.equal(ComposeUtils.toSize(size), this.host.containerSize);
        this.host.containerSize = ComposeUtils.toSize(size);
        if (sizeChanged) {
            // The packed size keeps the width in its upper 32 bits.
            int width = (int) (size >> 32);
            int height = metrics.IntSize.height(size);
            this.host.topEffect.setSize(width, height);
            this.host.bottomEffect.setSize(width, metrics.IntSize.height(size));
            // Side effects get the axes swapped to (height, width), so a 1080x2000 size gives
            // (2000, 1080).
            this.host.leftEffect.setSize(metrics.IntSize.height(size), width);
            this.host.rightEffect.setSize(metrics.IntSize.height(size), width);
            this.host.topStretchEffect.setSize(width, metrics.IntSize.height(size));
            this.host.bottomStretchEffect.setSize(width, metrics.IntSize.height(size));
            this.host.leftStretchEffect.setSize(metrics.IntSize.height(size), width);
            this.host.rightStretchEffect.setSize(metrics.IntSize.height(size), width);
        }
        // The update and invalidation run only after every effect has its new size.
        if (sizeChanged) {
            this.host.updateEffects();
            this.host.invalidateOverscroll();
        }
        return Unit.INSTANCE;
    }
}
