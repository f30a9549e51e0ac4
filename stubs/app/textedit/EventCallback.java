// Stand-in for a Compose text-input callback type that ApiCallback is declared to implement; nothing calls a member through it.
package app.textedit;

public interface EventCallback {
}
