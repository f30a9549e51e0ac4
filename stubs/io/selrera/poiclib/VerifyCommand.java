// Stands in for the Flic 1 library's VerifyCommand (not served): answers the button's verification with a type and 16 bytes.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class VerifyCommand extends Command {
    public int type;
    public final byte[] payload = new byte[16];

    public VerifyCommand() {
        super(9);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, type, 1);
        writeBytes(out, payload);
    }
}
