package recording;

/**
 * A recorder that RecordingController starts; onStarted runs once recording has begun.
 */
public interface Recorder {
    void start(Runnable onStarted);
}
