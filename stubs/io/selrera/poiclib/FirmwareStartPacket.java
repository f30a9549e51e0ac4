// Stands in for the Flic 1 library's FirmwareStartPacket (not served): starts a firmware image of a length.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class FirmwareStartPacket extends Command {
    public int length;

    public FirmwareStartPacket() {
        super(18);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, length, 4);
    }
}
