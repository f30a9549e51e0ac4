// Stand-in for Compose UI's DrawScope.drawRect default-argument helper as the app.ui copies name it: fills in the defaults its mask leaves out.
package drawing;

public final class DrawHelpers {
    private DrawHelpers() {
    }

    // mask bits: 2 = top left (zero), 4 = size (the scope's size less the top left), 8 = alpha (1)
    public static void drawRect(ui.DrawScope scope, long color, long topLeft, long size, float alpha, int mask) {
        if ((mask & 2) != 0) {
            topLeft = geometry.Offset.ZERO;
        }
        if ((mask & 4) != 0) {
            size = geometry.Size.pack(geometry.Size.width(scope.getSize()) - geometry.Offset.x(topLeft),
                    geometry.Size.height(scope.getSize()) - geometry.Offset.y(topLeft));
        }
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        scope.drawRect(color, topLeft, size, alpha);
    }
}
