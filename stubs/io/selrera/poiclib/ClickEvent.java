// Stands in for the Flic 1 library's ClickEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ClickEvent extends AnalyticsEvent {
    public static final class Data {
        public final String type;
        public final String bdAddr;
        public final Integer revision;

        public Data(String type, String bdAddr, Integer revision) {
            this.type = type;
            this.bdAddr = bdAddr;
            this.revision = revision;
        }
    }

    public final Data data;

    public ClickEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ClickEvent", client, version);
        this.data = data;
    }
}
