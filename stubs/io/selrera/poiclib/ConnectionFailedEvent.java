// Stands in for the Flic 1 library's ConnectionFailedEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ConnectionFailedEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int status;

        public Data(String bdAddr, Integer revision, int status) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.status = status;
        }
    }

    public final Data data;

    public ConnectionFailedEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ConnectionFailedEvent", client, version);
        this.data = data;
    }
}
