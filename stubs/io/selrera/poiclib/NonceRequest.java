// Stands in for the Flic 1 library's NonceRequest (not served): starts a session with the client's nonce.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class NonceRequest extends Command {
    public int flags;
    public final byte[] nonce = new byte[8];

    public NonceRequest() {
        super(2);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, flags, 1);
        writeBytes(out, nonce);
    }
}
