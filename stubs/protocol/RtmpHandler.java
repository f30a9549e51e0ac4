// Stands in for the RTMP library's chunk message header (renamed): timestamp, length, type and stream of one message.
package protocol;

public final class RtmpHandler {
    public int timestamp;
    public int length;
    public int type;
    public int streamId;
}
