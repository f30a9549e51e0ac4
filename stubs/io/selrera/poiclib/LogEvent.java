// Stands in for the Flic 1 library's LogEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class LogEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final Integer[] values;
        public final int remaining;

        public Data(String bdAddr, Integer revision, Integer[] values, int remaining) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.values = values;
            this.remaining = remaining;
        }
    }

    public final Data data;

    public LogEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("LogEvent", client, version);
        this.data = data;
    }
}
