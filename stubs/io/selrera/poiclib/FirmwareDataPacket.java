// Stands in for the Flic 1 library's FirmwareDataPacket (not served): one chunk of a firmware image.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class FirmwareDataPacket extends Command {
    public byte[] data;

    public FirmwareDataPacket() {
        super(19);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeBytes(out, data);
    }
}
