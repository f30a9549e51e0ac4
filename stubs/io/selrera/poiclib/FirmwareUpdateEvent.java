// Stands in for the Flic 1 library's FirmwareUpdateEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class FirmwareUpdateEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final int firmwareVersion;

        public Data(String bdAddr, Integer revision, int firmwareVersion) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.firmwareVersion = firmwareVersion;
        }
    }

    public final Data data;

    public FirmwareUpdateEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("FirmwareUpdateEvent", client, version);
        this.data = data;
    }
}
