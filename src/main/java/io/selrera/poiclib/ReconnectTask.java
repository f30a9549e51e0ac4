/*
 * Runs a repeating firmware check for a connected button and reschedules itself on the manager's
 * main handler. Each run clears the button's pending check task and stops if the button is
 * disconnected. It then picks an action from the revision and the last check time. An unknown
 * revision retries in 30 minutes, revisions up to 8 stop, and a check within six hours leads to a
 * refresh and a 180 minute wait. Otherwise the server checker is asked: result 0 uploads the
 * returned image over GATT under the button's lock, 1 records the check time, and anything else
 * retries in 30 minutes.
 */
package io.selrera.poiclib;

import android.bluetooth.BluetoothGattDescriptor;

import io.selrera.poiclib.FlicManager.ButtonConnection;

final class ReconnectTask implements Runnable {
    final FlicManager.ButtonConnection connection;

    public ReconnectTask(FlicManager.ButtonConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // A one-element array lets the scheduled wrapper call the same check runnable again, since
        // an anonymous class cannot name itself in its own initializer.
        final Runnable[] runnables = new Runnable[1];
        runnables[0] = new Runnable() {
            @Override
            public void run() {
                // Cleared first so the field only ever holds a task that is still pending;
                // scheduleAfterMinutes stores the next one.
                ButtonConnection.getButton(connection).firmwareCheckTask = null;
                if (!ButtonConnection.getButton(connection).connected) {
                    return;
                }
                Integer revision = ButtonConnection.getButton(connection).getRevision();
                if (revision == null) {
                    // The revision is not known yet, so the check is tried again in 30 minutes.
                    scheduleAfterMinutes(30);
                } else if (revision <= 8) {
                    // Revisions up to 8 get no automatic firmware checks
                } else if (ButtonConnection.getButton(connection).lastFirmwareCheck + 21600000L > System.currentTimeMillis()) {
                    // The last check was less than six hours (21600000 ms) ago, so the server is
                    // not asked.
                    refreshOrRetry();
                } else {
                    // The checker gets the app credentials and the manager's looper; its callback
                    // comes later, so it tests the connection again before acting.
                    FirmwareChecker.check(FlicManager.getContext(connection.manager), FlicManager.getLooperThread(connection.manager).getLooper(), revision, FlicManager.getAppId(connection.manager), FlicManager.getAppSecret(connection.manager), new FirmwareChecker.Callback() {
                        @Override
                        public void onResult(int result, byte[] newFirmware) {
                            if (!ButtonConnection.getButton(connection).connected) {
                                return;
                            }

                            // Result 0 is the only branch that reads newFirmware and starts an
                            // upload.
                            if (result == 0) {
                                FlicManager manager = connection.manager;
                                FlicButton button = ButtonConnection.getButton(connection);
                                // Both a refused upload and a finished one call onComplete, so the
                                // next check follows 20 minutes later.
                                FlicButton.FirmwareUpdateCallback callback = new FlicButton.FirmwareUpdateCallback() {
                                    @Override
                                    public void onComplete() {
                                        scheduleAfterMinutes(20);
                                    }
                                };
                                // Holding the button's lock keeps the refusal test, the callback
                                // assignment and the whole packet sequence in one block for any
                                // other code that synchronizes on the button.
                                synchronized (button) {
                                    // Refused while an update runs, when disconnected or when the image is too short
                                    if ((button.firmwareUpdateCallback != null ? 26 : !button.connected ? 25 : newFirmware.length < 148 ? 28 : 0) != 0) {
                                        callback.onComplete();
                                        return;
                                    }
                                    button.firmwareUpdateCallback = callback;
                                    // The image's version is read from offset 0, then reported to
                                    // the server and stored on the button.
                                    int firmwareVersion = Utils.readInt(newFirmware, 0);
                                    manager.sendRequest(new FirmwareUpdateEvent(FlicManager.getClientInfo(), FlicManager.getVersionRequest(), new FirmwareUpdateEvent.Data(button.getBdAddr(), button.getRevision(), firmwareVersion)));
                                    button.firmwareUpdateVersion = firmwareVersion;
                                    button.setTemporaryMode(4);
                                    // Notifications on the firmware descriptor are enabled before
                                    // the start packet, which carries the total image length.
                                    button.gatt.writeDescriptor(button.firmwareDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    FirmwareStartPacket startPacket = new FirmwareStartPacket();
                                    startPacket.length = newFirmware.length;
                                    FlicManager.sendCommand(button, startPacket);
                                    // Send the image in chunks of 14 bytes, with progress up to 99
                                    int offset = 0;
                                    int lastProgress = 0;
                                    while (offset < newFirmware.length) {
                                        int chunkLength = Math.min(newFirmware.length - offset, 14);
                                        byte[] chunk = new byte[chunkLength];
                                        System.arraycopy(newFirmware, offset, chunk, 0, chunkLength);
                                        FirmwareDataPacket dataPacket = new FirmwareDataPacket();
                                        dataPacket.data = chunk;
                                        int nextOffset = offset + 14;
                                        // For a 148-byte image the first chunk gives 14 * 99 / 148
                                        // = 9. The last chunk starts at 140, so its next offset is
                                        // 154 and it gives 103, which is capped at 99.
                                        int progress = nextOffset * 99 / newFirmware.length;
                                        if (progress > 99) {
                                            progress = 99;
                                        }
                                        // The flag is cleared on every 50th chunk
                                        FlicManager.sendCommandWithFlag(button, dataPacket, offset / 14 % 50 != 0, progress == lastProgress ? null : new FirmwareProgressTask(manager, callback, progress));
                                        offset = nextOffset;
                                        lastProgress = progress;
                                    }
                                    // The end packet follows the last chunk and is still sent
                                    // under the lock.
                                    FlicManager.sendCommand(button, new FirmwareEndPacket());
                                }
                            } else if (result == 1) {
                                // Recording the time makes any run within the next six hours take
                                // the refresh path.
                                ButtonConnection.getButton(connection).lastFirmwareCheck = System.currentTimeMillis();
                                refreshOrRetry();
                            } else {
                                scheduleAfterMinutes(30);
                            }
                        }
                    });
                }
            }

            // Reapplies the button's current temporary mode when the last refresh was at least
            // three hours (10800000 ms) ago, then waits 180 minutes in either case.
            private void refreshOrRetry() {
                if (ButtonConnection.getButton(connection).lastTimeRefresh + 10800000L <= System.currentTimeMillis()) {
                    FlicManager.setTemporaryMode(ButtonConnection.getButton(connection), ButtonConnection.getButton(connection).temporaryMode);
                }

                scheduleAfterMinutes(180);
            }

            public void scheduleAfterMinutes(int minutes) {
                ButtonConnection.getButton(connection).firmwareCheckTask = new Runnable() {
                    @Override
                    public void run() {
                        runnables[0].run();
                    }
                };
                // The wrapper is stored on the button before it is posted, so the field names the
                // pending task. The delay is in milliseconds: 30 minutes becomes 30 * 60 * 1000 =
                // 1800000.
                connection.manager.mainHandler.postDelayed(ButtonConnection.getButton(connection).firmwareCheckTask, minutes * 60 * 1000);
            }
        };

        // The first check runs at once on the calling thread.
        runnables[0].run();
    }
}
