// Stand-in for Compose UI's Painter as the app.ui copies name it: something of an intrinsic size that draws into a draw scope.
package painting;

public abstract class Painter {
    public abstract long getIntrinsicSize();

    public abstract void onDraw(ui.DrawScope scope);
}
