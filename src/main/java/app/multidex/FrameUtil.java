/*
 * Posts a Runnable, wrapped in a CellListener, as a Choreographer frame callback; it must be
 * called from a thread that has a Looper.
 */
package app.multidex;

import android.view.Choreographer;

import app.textedit.CellListener;

public abstract class FrameUtil {
    public static void postOnFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new CellListener(runnable, 1));
    }
}
