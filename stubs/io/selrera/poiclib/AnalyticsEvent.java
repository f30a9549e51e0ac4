// Stands in for the Flic 1 library's analytics event base (not served): what happened, on which client and protocol version.
package io.selrera.poiclib;

public class AnalyticsEvent {
    public static final class ClientInfo {
        public final String os;
        public final String osVersion;
        public final String model;
        public final String manufacturer;

        public ClientInfo(String os, String osVersion, String model, String manufacturer) {
            this.os = os;
            this.osVersion = osVersion;
            this.model = model;
            this.manufacturer = manufacturer;
        }
    }

    public final String type;
    public final ClientInfo client;
    public final ProtocolVersion.Info version;
    public final long timestamp = System.currentTimeMillis();

    public AnalyticsEvent(String type, ClientInfo client, ProtocolVersion.Info version) {
        this.type = type;
        this.client = client;
        this.version = version;
    }
}
