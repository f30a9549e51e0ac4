// Stands in for the FLV muxer's stream state (renamed): codec config (SPS/PPS), audio channels, whether the sequence headers went out.
package flv;

import java.nio.ByteBuffer;

public final class MuxerState {
    public ByteBuffer sps;
    public ByteBuffer pps;
    public int channels = 2;
    public boolean started;
    public boolean audioStarted;
    public final Writer writer = new Writer();

    /** The tag writer's run flag; the muxer drops samples while it is off. */
    public static final class Writer {
        public volatile boolean running = true;
    }
}
