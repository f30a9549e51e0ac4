// Stands in for the Flic 1 library's connection parameters (not served): whether they apply, the interval range, latency and timeout.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConnectionParams {
    public boolean enabled;
    public int minInterval;
    public int maxInterval;
    public int latency;
    public int timeout;

    public ConnectionParams(boolean enabled, int minInterval, int maxInterval, int latency, int timeout) {
        this.enabled = enabled;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.latency = latency;
        this.timeout = timeout;
    }

    void write(ByteArrayOutputStream out) {
        Command.writeInt(out, enabled ? 1 : 0, 1);
        Command.writeInt(out, minInterval, 2);
        Command.writeInt(out, maxInterval, 2);
        Command.writeInt(out, latency, 2);
        Command.writeInt(out, timeout, 2);
    }
}
