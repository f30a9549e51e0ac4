// Stands in for the Flic 1 library's ResponseEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class ResponseEvent extends AnalyticsEvent {
    public static final class Data {
        public final String bdAddr;
        public final Integer revision;
        public final String response;

        public Data(String bdAddr, Integer revision, String response) {
            this.bdAddr = bdAddr;
            this.revision = revision;
            this.response = response;
        }
    }

    public final Data data;

    public ResponseEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("ResponseEvent", client, version);
        this.data = data;
    }
}
