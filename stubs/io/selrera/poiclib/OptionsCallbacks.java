// Stands in for the Flic 1 library's OptionsCallbacks (not served): tells the button which of its presses were already delivered.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class OptionsCallbacks extends Command {
    public int eventCount;
    public int bootCount;
    public int deliveredMask;

    public OptionsCallbacks() {
        super(5);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, eventCount, 4);
        writeInt(out, bootCount, 4);
        writeInt(out, deliveredMask, 1);
    }
}
