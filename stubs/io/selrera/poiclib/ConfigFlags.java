// Stands in for the Flic 1 library's config flags (not served): the config's switches.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConfigFlags {
    public boolean enabled;
    public boolean strict;
    public boolean extended;

    void write(ByteArrayOutputStream out) {
        Command.writeInt(out, (enabled ? 1 : 0) | (strict ? 2 : 0) | (extended ? 4 : 0), 1);
    }
}
