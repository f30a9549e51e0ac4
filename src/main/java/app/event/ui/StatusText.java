/*
 * Immutable pair of a boolean flag and a text string.
 */
package app.event.ui;

public final class StatusText {
    public final boolean flag;
    public final String text;

    public StatusText(boolean z, String str) {
        this.flag = z;
        this.text = str;
    }
}
