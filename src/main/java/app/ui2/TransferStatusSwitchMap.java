/*
 * Maps each UploadState ordinal to a case number from 1 to 6 for switch statements; any state
 * without an entry keeps 0.
 */
package app.ui2;

import app.upload.UploadState;

public abstract class TransferStatusSwitchMap {
    public static final int[] $SwitchMap$app$upload$TransferStatus;

    static {
        int[] is = new int[UploadState.values().length];
        // Each entry sits in its own try block, so a constant missing at run time raises
        // NoSuchFieldError only for that slot. That slot then stays 0 instead of failing the class
        // setup.
        try {
            is[UploadState.queued.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[UploadState.running.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[UploadState.paused.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[UploadState.done.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[UploadState.error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[UploadState.cancelled.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$upload$TransferStatus = is;
    }
}
