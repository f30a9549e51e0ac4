/*
 * Opens a recording's actions when invoked. It asks the upload queue whether a task for the
 * recording exists. That answer goes to a RecordingActionRunnable together with the fragment, the
 * event key and the recording, and the runnable is invoked with the same argument.
 */
package tasks;

import com.lanvalio.RecordingsFragment;

import app.billing.AppState;
import app.media2.RecordingInfo;
import app.ui.RecordingActionRunnable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of RecordingsFragment.loadEvents, chosen by kind. Kind 13 is a tap on a recording row
 * of the grouped list: the recording's action menu opens as from its more button, with the upload
 * offered only when no upload of it is queued.
 */
public final class LoadEventsCallback extends Lambda implements Function1 {
    public final RecordingsFragment fragment;
    public final int kind;
    public final RecordingInfo recording;
    public final String eventKey;

    public LoadEventsCallback(RecordingsFragment fragment, int kind, RecordingInfo recording, String eventKey) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
        this.recording = recording;
        this.eventKey = eventKey;
    }

    @Override
    public final Object invoke(Object event) {
        // The queue is asked at invocation, not at construction, so an upload queued after the row
        // was built still counts.
        boolean uploadExists = AppState.getUploadQueue().findTaskForRecording(this.recording) != null;
        return new RecordingActionRunnable(uploadExists, this.fragment, this.eventKey, this.recording).invoke(event);
    }
}
