// Stands in for the Flic 2 library's button (not served): a paired button; with no Bluetooth device here, a connection never completes.
package io.selrera.flic2libandroid;

import java.util.ArrayList;
import java.util.List;

public class Flic2Button {
    public static final int CONNECTION_STATE_DISCONNECTED = 0;
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECTED_STARTING = 2;
    public static final int CONNECTION_STATE_CONNECTED_READY = 3;

    private final String bdAddr;
    private final String uuid;
    private final String serialNumber;
    private String name = "";
    private int connectionState = CONNECTION_STATE_DISCONNECTED;
    final List<Flic2ButtonListener> listeners = new ArrayList<>();

    Flic2Button(String bdAddr, String uuid, String serialNumber) {
        this.bdAddr = bdAddr;
        this.uuid = uuid;
        this.serialNumber = serialNumber;
    }

    public String getBdAddr() {
        return bdAddr;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void addListener(Flic2ButtonListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Flic2ButtonListener listener) {
        listeners.remove(listener);
    }

    // The button is waited for until it comes in range, which no button does here.
    public void connect() {
        // In this stub listeners never hear onConnect or onReady, which the library reports once
        // the button is reached.
        connectionState = CONNECTION_STATE_CONNECTING;
    }

    public void disconnectOrAbortPendingConnection() {
        boolean wasConnected = connectionState >= CONNECTION_STATE_CONNECTED_STARTING;
        connectionState = CONNECTION_STATE_DISCONNECTED;
        if (wasConnected) {
            for (Flic2ButtonListener l : new ArrayList<>(listeners)) {
                l.onDisconnect(this);
            }
        }
    }
}
