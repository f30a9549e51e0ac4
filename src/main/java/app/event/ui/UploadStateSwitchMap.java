/*
 * Builds a lookup from each UploadState ordinal to a case number from 1 to 6 for switching on
 * upload states.
 */
package app.event.ui;

import app.upload.UploadState;

public abstract class UploadStateSwitchMap {
    public static final int[] $SwitchMap$upload$UploadState;

    static {
        int[] map = new int[UploadState.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves that slot
        // at 0 without stopping the rest.
        try {
            map[UploadState.queued.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UploadState.running.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UploadState.paused.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[UploadState.done.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[UploadState.cancelled.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[UploadState.error.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$upload$UploadState = map;
    }
}
