/*
 * Casts the target to MainActivity, clears its upload-queue view and returns null as the
 * function's result.
 */
package androidx.activity;

import com.lanvalio.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * The app's merged lambda class for callbacks run when a panel closes; kind 1: the main screen's
 * upload-queue drawer was dismissed, so the next click on the upload button builds it again.
 */
public final class c_2 implements Function0 {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The target must be a MainActivity; any other object fails the cast with
        // ClassCastException.
        MainActivity activity = (MainActivity) target;
        activity.uploadQueueView = null;
        return null;
    }
}
