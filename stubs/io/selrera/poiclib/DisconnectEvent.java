// Stands in for the Flic 1 library's DisconnectEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class DisconnectEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int reason;

        public Data(String bdAddr, Integer revision, int reason) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.reason = reason;
        }
    }

    public final Data data;

    public DisconnectEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("DisconnectEvent", client, version);
        this.data = data;
    }
}
