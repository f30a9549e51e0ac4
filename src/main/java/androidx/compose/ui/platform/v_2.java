/*
 * Runnable that invokes the Function0 held as target and discards its result. kind is not read, so
 * a target that is not a Function0 fails the cast.
 */
package androidx.compose.ui.platform;

import kotlin.jvm.functions.Function0;

/**
 * Kind 3: runs the recording session's completion (on the thread that runs this Runnable, the
 * main thread for VideoRecordActivity.runOnMainThread).
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Function0) this.target).invoke();
    }
}
