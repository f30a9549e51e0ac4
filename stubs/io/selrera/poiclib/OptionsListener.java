// Stands in for the Flic 1 library's discover analytics event (not served): one found button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class OptionsListener extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final int revision;
        public final int rssi;
        public final boolean pressed;

        public Data(String bdAddr, int revision, int rssi, boolean pressed) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.rssi = rssi;
            this.pressed = pressed;
        }
    }

    public final Data data;

    public OptionsListener(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("DiscoverEvent", client, version);
        this.data = data;
    }
}
