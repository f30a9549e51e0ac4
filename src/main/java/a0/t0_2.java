/*
 * Runs a callback on the recording controller held as target. Only kind 7 does anything; any other
 * kind makes run a no-op.
 */
package a0;

import recording.RecordingController;

/**
 * The recorder's start callback: kind 7 tells the controller that recording has begun.
 */
public final class t0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public t0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The target must be a RecordingController for kind 7, or the cast throws
        // ClassCastException.
        if (kind == 7) {
            ((RecordingController) target).onRecordingStarted();
        }
    }
}
