// Stands in for the Flic 1 library's SessionRequest (not served): resumes a paired session.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class SessionRequest extends Command {
    public int flags;

    public SessionRequest() {
        super(3);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, flags, 1);
    }
}
