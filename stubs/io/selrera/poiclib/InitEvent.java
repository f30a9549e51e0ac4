// Stands in for the Flic 1 library's InitEvent analytics event (not served): one event of a button, kept in the request queue; nothing is sent anywhere.
package io.selrera.poiclib;

public class InitEvent extends AnalyticsEvent {
    public static final class Data {
        public final long time = System.currentTimeMillis();
    }

    public final Data data;

    public InitEvent(ClientInfo client, ProtocolVersion.Info version, Data data) {
        super("InitEvent", client, version);
        this.data = data;
    }
}
