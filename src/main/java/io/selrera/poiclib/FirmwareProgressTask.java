/*
 * Carries a manager, a firmware update callback and a progress percentage; the firmware upload
 * loop builds one for each chunk where the percentage changes.
 */
package io.selrera.poiclib;

final class FirmwareProgressTask implements Runnable {
    final FlicManager manager;
    final FlicButton.FirmwareUpdateCallback callback;
    final int progress;

    public FirmwareProgressTask(FlicManager manager, FlicButton.FirmwareUpdateCallback callback, int progress) {
        this.manager = manager;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {}
}
