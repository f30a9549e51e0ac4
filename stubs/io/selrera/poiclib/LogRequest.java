// Stands in for the Flic 1 library's LogRequest (not served): asks for the button's log from an offset.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class LogRequest extends Command {
    public int offset;

    public LogRequest() {
        super(4);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        writeInt(out, offset, 4);
    }
}
