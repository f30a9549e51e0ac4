package recording;

/**
 * Controls a recording to the Movies folder: ComposeLambda kind 14 answers its permission request,
 * starting the recorder when every permission is granted and calling onPermissionsDenied otherwise.
 */
public interface RecordingController {
    /**
     * Null while no recorder is set up; then a granted request starts nothing.
     */
    Recorder getRecorder();

    void onPermissionsDenied();

    void onRecordingStarted();
}
