// Stands in for the Flic 1 library's ReadyEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ReadyEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;

        public Data(String bdAddr, Integer revision) {
            this.bdAddr = bdAddr;
            this.revision = revision;
        }
    }

    public final Data data;

    public ReadyEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ReadyEvent", client, version);
        this.data = data;
    }
}
