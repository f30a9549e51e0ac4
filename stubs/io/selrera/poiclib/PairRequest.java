// Stands in for the Flic 1 library's PairRequest (not served): the first step of pairing: the pairing id and a fresh challenge.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class PairRequest extends Command {
    public byte[] pairingId;
    public final byte[] challenge = new byte[16];

    public PairRequest() {
        super(1);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeBytes(out, pairingId);
        writeBytes(out, challenge);
    }
}
