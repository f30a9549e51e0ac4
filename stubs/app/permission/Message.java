// Stands in for the location library's rationale message of the permission request.
package app.permission;

public final class Message {
    public final String text;

    public Message(String text) {
        this.text = text;
    }
}
