package app.ui2;

import app.upload.TransferStatus;

/**
 * Maps each TransferStatus to a fixed case number from 1 to 6 for switch statements, whatever
 * order the constants are declared in.
 */
public abstract class TransferStatusSwitchMap {
    public static final int[] $SwitchMap$app$upload$TransferStatus;

    static {
        int[] is = new int[TransferStatus.values().length];
        try {
            is[TransferStatus.queued.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TransferStatus.running.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[TransferStatus.paused.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[TransferStatus.done.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[TransferStatus.error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[TransferStatus.cancelled.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$upload$TransferStatus = is;
    }
}
