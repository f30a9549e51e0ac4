// Stands in for the Flic 1 library's connection timing (not served): the interval range, slave latency and supervision timeout.
package io.selrera.poiclib;

import java.io.ByteArrayOutputStream;

public class ConnectionTiming {
    public int minInterval;
    public int maxInterval;
    public int slaveLatency;
    public int supervisionTimeout;

    void write(ByteArrayOutputStream out) {
        Command.writeInt(out, minInterval, 2);
        Command.writeInt(out, maxInterval, 2);
        Command.writeInt(out, slaveLatency, 2);
        Command.writeInt(out, supervisionTimeout, 2);
    }
}
