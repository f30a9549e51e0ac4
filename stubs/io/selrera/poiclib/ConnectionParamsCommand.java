// Stands in for the Flic 1 library's ConnectionParamsCommand (not served): asks for connection parameters for a while.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConnectionParamsCommand extends Command {
    public int duration;
    public final ConnectionParams params = new ConnectionParams(false, 0, 0, 0, 0);

    public ConnectionParamsCommand() {
        super(6);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        params.write(out);
        writeInt(out, duration, 2);
    }
}
