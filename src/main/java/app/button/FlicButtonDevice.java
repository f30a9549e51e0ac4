/*
 * Adapts a FlicButton to ButtonDevice and listens to its events. Each callback reads the manager
 * once and, when one is set, forwards to it: button and connection events through ButtonManager
 * methods, failures and readiness straight to its listeners.
 */
package app.button;

import io.selrera.poiclib.FlicButton;
import io.selrera.poiclib.FlicButtonListener;

import java.util.Iterator;

public final class FlicButtonDevice implements ButtonDevice, FlicButtonListener {
	public final ButtonProvider provider;
	public ButtonManager manager;
	public final FlicButton button;

	public FlicButtonDevice(ButtonProvider provider, FlicButton button) {
		super();
		this.provider = provider;
		this.button = button;
		// From here on the button's events reach this wrapper; they are dropped until setManager
		// attaches a manager.
		button.setEventListener(this);
	}

	@Override
	public boolean isReady() {
		// Ready needs both a connected state and a verified button; connected alone is not enough.
		return (button.getConnectionState() == FlicButton.STATE_CONNECTED && button.isVerified());
	}

	@Override
	public String getName() {
		return button.getName();
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public String getAddress() {
		return button.getBdAddr();
	}

	@Override
	public void connect() {
		button.connect();
	}

	@Override
	public void disconnect() {
		button.disconnectOrAbortPendingConnection();
	}

	@Override
	public void forget() {
		provider.forgetDevice(this);
	}

	@Override
	public ConnectionState getState() {
		int state = button.getConnectionState();
		// Any state other than connected or connecting, including unknown codes, reports
		// disconnected; disconnecting is never returned.
		if (state == FlicButton.STATE_CONNECTED) {
			return ConnectionState.connected;
		} else if (state == FlicButton.STATE_CONNECTING) {
			return ConnectionState.connecting;
		} else {
			return ConnectionState.disconnected;
		}
	}

	@Override
	public void setManager(ButtonManager object) {
		manager = object;
	}

	@Override
	public boolean isAutoConnectSupported() {
		return false;
	}

	/**
	 * Revision, boot counter and RSSI reports are accepted and ignored.
	 */
	@Override
	public void onGotRevision(FlicButton button, int revision) {}
	
	@Override
	public void onBootCounterUpdated(FlicButton button, int counter, int longTermCounter) {}
	
	@Override
	public void onReadRemoteRssi(FlicButton button, int rssi, int statusCode) {}
    
    @Override
    public void onConnect(FlicButton button) {
		ButtonManager manager = this.manager;
        if (manager != null) manager.onDeviceConnected(this);
    }

    @Override
    public void onDisconnect(FlicButton button, int reason, boolean wasReady) {
		ButtonManager manager = this.manager;
        // reason and wasReady fill onDeviceDisconnected's reason and wasRequested parameters,
        // though only the device is read there.
        if (manager != null) manager.onDeviceDisconnected(this, reason, wasReady);
    }

    @Override
    public void onConnectionFailed(FlicButton button, int errorCode) {
		ButtonManager manager = this.manager;
		if (manager != null) for (Iterator<ButtonEventListener> iterator = manager.listeners.iterator(); iterator.hasNext(); ) {
			// Failure codes are not passed on; each listener just gets onConnectionFailed().
			iterator.next().onConnectionFailed();
		}
	}

	@Override
	public void onReady(FlicButton button) {
		ButtonManager manager = this.manager;
		if (manager != null) for (Iterator<ButtonEventListener> iterator = manager.listeners.iterator(); iterator.hasNext(); ) {
			iterator.next().onReady();
		}
	}

    @Override
    public void onButtonClickOrHold(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick) {
		ButtonManager manager = this.manager;
		// The int timeDiff is widened into the manager's long when parameter.
		if (manager != null) manager.notifyButtonClickOrHold(this, wasQueued, timeDiff, wasSingleClick, wasDoubleClick);
    }

    @Override
    public void onButtonSingleOrDoubleClick(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick) {
		ButtonManager manager = this.manager;
		if (manager != null) manager.notifyButtonSingleOrDoubleClick(this, wasQueued, timeDiff, wasSingleClick, wasDoubleClick);
    }

    @Override
    public void onButtonSingleOrDoubleClickOrHold(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick, boolean wasHold) {
		ButtonManager manager = this.manager;
		// wasSingleClick reaches listeners as their second argument, e.g. a hold with
		// wasSingleClick false arrives as false.
		if (manager != null) manager.notifyButtonSingleOrDoubleClickOrHold(this, wasQueued, timeDiff, wasSingleClick, wasDoubleClick, wasHold);
    }

    @Override
	public void onButtonUpOrDown(FlicButton button, boolean wasQueued, int timeDiff, boolean wasUp, boolean wasDown) {
		ButtonManager manager = this.manager;
		// wasUp and wasDown fill the manager's wasPressed and wasHeld slots, which it does not
		// pass to listeners.
		if (manager != null) manager.notifyButtonUpOrDown(this, wasQueued, timeDiff, wasUp, wasDown);
	}
}
