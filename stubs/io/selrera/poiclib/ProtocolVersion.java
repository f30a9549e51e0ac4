// Stands in for the Flic 1 library's protocol version (not served): the version its analytics events are written in.
package io.selrera.poiclib;

public final class ProtocolVersion {
    public static final class Info {
        public final String version;

        public Info(String version) {
            this.version = version;
        }
    }

    private ProtocolVersion() {
    }
}
