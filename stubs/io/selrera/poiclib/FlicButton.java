// Stands in for the Flic 1 library's button (not served): the state FlicManager keeps per button; its connection is to a stand-in device.
package io.selrera.poiclib;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import java.util.TimerTask;
import java.util.UUID;

public final class FlicButton {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public interface ModeCallback {
        void onFailed();
    }

    public interface FirmwareUpdateCallback {
        void onComplete();
    }

    // A log read from the button in parts.
    public static final class LogTransfer {
        public int total;
        public int available;
        public int offset;
        public byte[] data;
        public long timestamp;
    }

    final FlicManager manager;
    public final String address;
    public final BleHelper.Connection connection;
    public volatile FlicButtonListener listener;
    public String name;
    public Integer revision;
    public boolean connected, connecting, disconnecting, wantConnected, ready, verified, forgotten;
    public boolean paired, hasRevision, hidMode, hidPaired, statusFlag;
    public int bootCount, eventCount, resetEventCount, deliveredMask, connectionCount, packetCounter;
    public int disconnectReason, latencyMode, logOffset, temporaryMode, modeStatus, logSize;
    public long connectTime, timeDiff, logTimestamp;
    public byte[] challenge, pairingId, pairingKey, sessionNonce;
    public short[] logData;
    public BluetoothGattCharacteristic nameCharacteristic, configCharacteristic, buttonCharacteristic;
    public BluetoothGattDescriptor configDescriptor;
    public ModeCallback modeCallback;
    public LogTransfer pendingLog;
    public TimerTask pendingTask;
    public Runnable timeoutRunnable;
    public Intent proofIntent;
    public Object proofRequest;
    // unlock request and what the server said about the button
    public Object unlockRequest;
    public long unlockRequestId;
    public boolean reconnectOnFailure;
    public String unlockId, curveKey, curveKeySignature, factorySerial, color, purposes;
    // firmware checks; gatt is the open GATT link, which the stand-in device never gives
    public Runnable firmwareCheckTask;
    public long lastFirmwareCheck, lastTimeRefresh;
    public FirmwareUpdateCallback firmwareUpdateCallback;
    public int firmwareUpdateVersion;
    public android.bluetooth.BluetoothGatt gatt;
    public BluetoothGattDescriptor firmwareDescriptor;

    public FlicButton(FlicManager manager, BleHelper.Connection connection) {
        this.manager = manager;
        this.connection = connection;
        this.address = connection.getAddress().toUpperCase();
        connection.callback = manager.new ButtonConnection(this);
        connection.callback.connection = connection;
    }

    public String getBdAddr() {
        return address;
    }

    public String getButtonUuid() {
        return UUID.nameUUIDFromBytes(address.getBytes()).toString();
    }

    public String getName() {
        return name;
    }

    public Integer getRevision() {
        return revision;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getConnectionState() {
        return FlicManager.getButtonState(this);
    }

    public void setEventListener(FlicButtonListener listener) {
        this.listener = listener;
    }

    public synchronized void connect() {
        if (forgotten) return;
        wantConnected = true;
        connecting = true;
        connection.connect();
    }

    public void disconnectOrAbortPendingConnection() {
        manager.disconnectButton(this);
    }

    public void disconnectWithReason(int reason, boolean reconnect) {
        manager.updateDisconnectReason(this, reason, reconnect);
    }

    public void abortConnection(int reason, boolean reconnect) {
        manager.updateDisconnectReason(this, reason, reconnect);
    }

    public void setTemporaryMode(int mode) {
        FlicManager.setTemporaryMode(this, mode);
    }

    public synchronized void cancelPending() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    public void loadSettings() {
        latencyMode = manager.taskQueue.loadLatency(this);
    }

    public void returnTemporaryMode(int mode) {
        temporaryMode = mode;
    }
}
