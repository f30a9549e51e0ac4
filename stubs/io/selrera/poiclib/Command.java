// Stands in for the Flic 1 library's command packet base (not served): an opcode and its payload, as written to the button's config characteristic.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public abstract class Command {
    private final int opcode;

    protected Command(int opcode) {
        this.opcode = opcode;
    }

    // The payload after the opcode byte, little-endian.
    protected void writePayload(ByteArrayOutputStream out) {
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(opcode);
        writePayload(out);
        return out.toByteArray();
    }

    protected static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    protected static void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
        if (bytes != null) {
            out.write(bytes, 0, bytes.length);
        }
    }
}
