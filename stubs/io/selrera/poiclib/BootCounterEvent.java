// Stands in for the Flic 1 library's BootCounterEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class BootCounterEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int from;
        public final int to;

        public Data(String bdAddr, Integer revision, int from, int to) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.from = from;
            this.to = to;
        }
    }

    public final Data data;

    public BootCounterEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("BootCounterEvent", client, version);
        this.data = data;
    }
}
