// Stands in for the Flic 1 library's config actions (not served): the connection parameters asked for on each kind of press.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConfigActions {
    public ConnectionParams down;
    public ConnectionParams up;
    public ConnectionParams click;
    public ConnectionParams hold;
    public ConnectionParams doubleClick;
    public boolean enabled;

    void write(ByteArrayOutputStream out) {
        Command.writeInt(out, enabled ? 1 : 0, 1);
        for (ConnectionParams p : new ConnectionParams[]{down, up, click, hold, doubleClick}) {
            (p != null ? p : new ConnectionParams(false, 0, 0, 0, 0)).write(out);
        }
    }
}
