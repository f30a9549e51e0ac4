// Stands in for the Flic 1 library's SetTimingCommand (not served): sets the connection timing and what the button reports.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class SetTimingCommand extends Command {
    public ConnectionTiming timing;
    public int mask;
    public boolean enableEvents;
    public boolean enableQueue;
    public boolean enableHold;

    public SetTimingCommand() {
        super(7);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        if (timing != null) {
            timing.write(out);
        }
        writeInt(out, mask, 2);
        writeInt(out, (enableEvents ? 1 : 0) | (enableQueue ? 2 : 0) | (enableHold ? 4 : 0), 1);
    }
}
