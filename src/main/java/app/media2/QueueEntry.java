package app.media2;

/**
 * One encoded packet waiting for LocalRecorder's consumer thread: the encoder buffer index and
 * whether it belongs to the video track. A negative index ends the recording.
 */
public final class QueueEntry {
    public final boolean forVideoTrack;
    public final int index;

    public QueueEntry(boolean forVideoTrack, int index) {
        this.forVideoTrack = forVideoTrack;
        this.index = index;
    }
}
