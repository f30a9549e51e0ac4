/*
 * Contract each button type implements: connection control, state, name, address and the
 * ButtonManager that receives its events.
 */
package app.button;

public interface ButtonDevice {
	boolean isReady();
	ConnectionState getState();
	String getName();
	void setName(String name);
	String getAddress();
	void setManager(ButtonManager object);
	void connect();
	void disconnect();
	boolean isAutoConnectSupported();
	void forget();
}
