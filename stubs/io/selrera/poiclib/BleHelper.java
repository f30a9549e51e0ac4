// Stands in for the Flic 1 library's Bluetooth LE helper (not served): the adapter, the event log and connections to a stand-in device; a scan never finds a Bluetooth device.
package io.selrera.poiclib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleHelper {
    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface ScanCallback {
        void onScanResult(String address, String name, int rssi, byte[] scanRecord);
    }

    // What a connection tells its owner; the stand-in device never connects, so nothing is reported.
    public abstract static class ConnectionCallback {
        public Connection connection;

        public abstract void onWriteComplete(BluetoothGattCharacteristic ch, int status, Object cookie);

        public abstract void onReadComplete(BluetoothGattCharacteristic ch, int status);

        public abstract void onConnected();

        public abstract void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch);

        public abstract void onDisconnected(int status);

        public abstract void onConnectionFailed(int status);

        public abstract void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);

        public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    // A connection to one address. No GATT link is ever opened: connect() only records the wish.
    public static final class Connection {
        public final BluetoothDevice device;
        public ConnectionCallback callback;
        public int eventInterval;
        private boolean wanted;

        Connection(BluetoothDevice device) {
            this.device = device;
        }

        public String getAddress() {
            return device.getAddress();
        }

        public BluetoothGatt getGatt() {
            return null;
        }

        public int getConnectionState() {
            return wanted ? BluetoothProfile.STATE_CONNECTING : BluetoothProfile.STATE_DISCONNECTED;
        }

        public void connect() {
            wanted = true;
        }

        public void disconnect() {
            wanted = false;
        }

        public void forceDisconnect() {
            wanted = false;
        }

        public void close() {
            wanted = false;
        }

        // Reads and writes need an open GATT link, which the stand-in device never gives.
        public boolean read(BluetoothGattCharacteristic ch) {
            return getGatt() != null && getGatt().readCharacteristic(ch);
        }

        public boolean write(BluetoothGattCharacteristic ch, byte[] value, boolean withResponse, Object cookie) {
            return getGatt() != null && ch.setValue(value) && getGatt().writeCharacteristic(ch);
        }

        public boolean writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
            return getGatt() != null && descriptor.setValue(value) && getGatt().writeDescriptor(descriptor);
        }
    }

    public final BluetoothAdapter adapter;
    public final DebugLog eventLog;
    public StateListener stateListener;
    public boolean scanning;
    private final Map<String, Connection> connections = new HashMap<>();

    public BleHelper(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bm != null ? bm.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        HandlerThread thread = new HandlerThread("BleHelperLog");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        eventLog = new DebugLog(context, new DebugLog.TimerInterface() {
            @Override
            public boolean isRunningOnTimerThread() {
                return Looper.myLooper() == handler.getLooper();
            }

            @Override
            public void postDelayed(Runnable runnable, long delay) {
                handler.postDelayed(runnable, delay);
            }
        });
    }

    // The scan runs until stopScan; no Flic device is in reach, so the callback never hears a result.
    public void startScan(ScanCallback callback, UUID[] serviceUuids) {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void restartBluetooth() {
        if (adapter != null && adapter.disable()) {
            adapter.enable();
        }
    }

    public synchronized Connection getConnection(String address) {
        Connection c = connections.get(address);
        if (c == null) {
            c = new Connection(adapter.getRemoteDevice(address));
            connections.put(address, c);
        }
        return c;
    }
}
