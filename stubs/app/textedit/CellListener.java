// Stand-in for profileinstaller's frame-callback lambda under the name the app.multidex copy uses (kind 1): runs the given task on the next frame.
package app.textedit;

import android.view.Choreographer;

public final class CellListener implements Choreographer.FrameCallback {
    public final Runnable task;
    public final int kind;

    public CellListener(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
