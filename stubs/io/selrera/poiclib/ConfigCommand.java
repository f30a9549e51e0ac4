// Stands in for the Flic 1 library's ConfigCommand (not served): the button's event actions, flags and time ranges.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConfigCommand extends Command {
    public final ConfigActions actions = new ConfigActions();
    public final ConfigFlags flags = new ConfigFlags();
    public final TimeRange[] ranges = {new TimeRange(), new TimeRange(), new TimeRange()};

    public ConfigCommand() {
        super(8);
    }

    @Override
    protected void writePayload(ByteArrayOutputStream out) {
        actions.write(out);
        flags.write(out);
        for (TimeRange r : ranges) {
            writeInt(out, r.start, 2);
            writeInt(out, r.end, 2);
        }
    }
}
