/*
 * Per-channel record holding a 128 KiB initial output buffer, read and write handlers, and a
 * creation time in milliseconds from System.nanoTime.
 */
package app.rtmp;

import java.io.ByteArrayOutputStream;

import protocol.RtmpHandler;

public final class RtmpChannelState {
    public final ByteArrayOutputStream buffer;
    public RtmpHandler readHandler;
    public long startTimeMs;
    public static long totalTimeMs;
    public RtmpHandler writeHandler;

    public RtmpChannelState() {
        startTimeMs = System.nanoTime() / 1000000L;
        buffer = new ByteArrayOutputStream(131072);
    }
}
