/*
 * States that each ButtonDevice maps its library's own connection codes onto.
 */
package app.button;

public enum ConnectionState {
	connected, connecting, disconnected, disconnecting
}
