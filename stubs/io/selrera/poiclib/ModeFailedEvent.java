// Stands in for the Flic 1 library's ModeFailedEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ModeFailedEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int mode;
        public final int error;

        public Data(String bdAddr, Integer revision, int mode, int error) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.mode = mode;
            this.error = error;
        }
    }

    public final Data data;

    public ModeFailedEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ModeFailedEvent", client, version);
        this.data = data;
    }
}
