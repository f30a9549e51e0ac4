// Stands in for the Flic 1 library's ModeChangedEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ModeChangedEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int mode;

        public Data(String bdAddr, Integer revision, int mode) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.mode = mode;
        }
    }

    public final Data data;

    public ModeChangedEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ModeChangedEvent", client, version);
        this.data = data;
    }
}
