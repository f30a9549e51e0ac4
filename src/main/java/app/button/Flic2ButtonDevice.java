/*
 * Adapts a Flic2Button to ButtonDevice and receives its events as a Flic2ButtonListener. Each
 * callback first runs the superclass version, then forwards to the ButtonManager set through
 * setManager: button events and connect and disconnect through manager methods, failures and
 * readiness straight to the manager's listeners. Until addDevice sets the manager, and after
 * removeDevice clears it, nothing is forwarded.
 */
package app.button;

import io.selrera.flic2libandroid.Flic2Button;
import io.selrera.flic2libandroid.Flic2ButtonListener;

import java.util.Iterator;

public final class Flic2ButtonDevice extends Flic2ButtonListener implements ButtonDevice {
	public final ButtonProvider provider;
	public ButtonManager manager;
	public final Flic2Button button;

	public Flic2ButtonDevice(ButtonProvider provider, Flic2Button button) {
		super();
		this.provider = provider;
		this.button = button;
		// Registering here means the button reports to this wrapper from creation on, even before
		// a manager is attached.
		button.addListener(this);
	}

	@Override
	public boolean isReady() {
		return (button.getConnectionState() == 3);
	}

	@Override
	public String getName() {
		String name = button.getName();
		// An empty name falls back to the serial number, so an unnamed button is listed by its
		// serial.
		if (name.isEmpty()) name = button.getSerialNumber();
		return name;
	}

	@Override
	public void setName(String name) {
		button.setName(name);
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
		// The provider removes the button from the library, its own map and, when it has a
		// listener, the manager, which clears this object's manager.
		provider.forgetDevice(this);
	}

	@Override
	public ConnectionState getState() {
		// 0 = disconnected, 1 and 2 = connecting, 3 = ready
		switch (button.getConnectionState()) {
		case 1:
			return ConnectionState.connecting;
		case 2:
			return ConnectionState.connecting;
		case 3:
			return ConnectionState.connected;
		default:
			return ConnectionState.disconnected;
		}
	}

	@Override
	public void setManager(ButtonManager object) {
		manager = object;
	}

	@Override
	public boolean isAutoConnectSupported() {
		return true;
	}
	
    @Override
    public void onButtonClickOrHold(Flic2Button button, boolean wasQueued, boolean lastQueued, final long timestamp, boolean isSingleClick,
                                    boolean isDoubleClick) {
		super.onButtonClickOrHold(button, wasQueued, lastQueued, timestamp, isSingleClick, isDoubleClick);
		// The field is read once into a local so a setManager(null) on another thread between the
		// check and the call cannot cause a NullPointerException.
		ButtonManager manager = this.manager;
		if (manager != null) manager.notifyButtonClickOrHold(this, wasQueued, timestamp, isSingleClick, isDoubleClick);
    }

    @Override
    public void onButtonSingleOrDoubleClick(Flic2Button button, boolean wasQueued, boolean lastQueued, final long timestamp, boolean isSingleClick,
                                            boolean isDoubleClick) 
    {
		super.onButtonSingleOrDoubleClick(button, wasQueued, lastQueued, timestamp, isSingleClick, isDoubleClick);
		ButtonManager manager = this.manager;
		if (manager != null) manager.notifyButtonSingleOrDoubleClick(this, wasQueued, timestamp, isSingleClick, isDoubleClick);
    }

    @Override
    public void onButtonSingleOrDoubleClickOrHold(Flic2Button button, boolean wasQueued, boolean lastQueued, final long timestamp,
                                                  boolean isSingleClick, boolean isDoubleClick, boolean isHold)
    {
		super.onButtonSingleOrDoubleClickOrHold(button, wasQueued, lastQueued, timestamp, isSingleClick, isDoubleClick, isHold);
		ButtonManager manager = this.manager;
		// The manager passes isSingleClick on as the listener's second argument, e.g. a double
		// click with isSingleClick false reaches listeners as false; lastQueued is not passed at
		// all.
		if (manager != null) manager.notifyButtonSingleOrDoubleClickOrHold(this, wasQueued, timestamp, isSingleClick, isDoubleClick, isHold);
    }

    @Override
	public void onButtonUpOrDown(Flic2Button button, boolean wasQueued, boolean lastQueued, final long timestamp, boolean isSingleClick,
								boolean isDoubleClick)
	{
		super.onButtonUpOrDown(button, wasQueued, lastQueued, timestamp, isSingleClick, isDoubleClick);
		ButtonManager manager = this.manager;
		if (manager != null) manager.notifyButtonUpOrDown(this, wasQueued, timestamp, isSingleClick, isDoubleClick);
	}

    @Override
    public void onConnect(Flic2Button button) {
        super.onConnect(button);
		ButtonManager manager = this.manager;
        if (manager != null) manager.onDeviceConnected(this);
    }

    @Override
    public void onDisconnect(Flic2Button button) {
        super.onDisconnect(button);
		ButtonManager manager = this.manager;
		// onDeviceDisconnected reads only the device, so the fixed 0 and true have no effect; it
		// clears the auto-connect flag for this address.
		if (manager != null) manager.onDeviceDisconnected(this, 0, true);
    }

    @Override
    public void onFailure(Flic2Button button, int error, int errorReturnFromGatt) {
        super.onFailure(button, error, errorReturnFromGatt);
		ButtonManager manager = this.manager;
		// Connection failures have no ButtonManager method, so each listener is called here
		// directly and the error codes are not passed on.
		if (manager != null) for (Iterator<ButtonEventListener> iterator = manager.listeners.iterator(); iterator.hasNext(); ) {
			iterator.next().onConnectionFailed();
		}
    }

    @Override
    public void onReady(Flic2Button button, long timeDiff) {
        super.onReady(button, timeDiff);
		ButtonManager manager = this.manager;
		// Ready events likewise go straight to the listeners, without the time difference.
		if (manager != null) for (Iterator<ButtonEventListener> iterator = manager.listeners.iterator(); iterator.hasNext(); ) {
			iterator.next().onReady();
		}
    }
}
