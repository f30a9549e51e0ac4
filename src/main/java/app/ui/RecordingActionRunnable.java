/*
 * A Function1 run with the loaded event, or null. It passes the captured recording and the upload
 * flag on to the fragment's showRecordingMenu.
 */
package app.ui;

import com.lanvalio.RecordingsFragment;

import app.billing.PlayableEvent;
import app.media2.RecordingInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the event of a tapped recording has loaded (RecordingsFragment.loadEvents): shows the
 * recording's action menu. A recording that already has an upload in the queue is not offered for
 * upload again.
 */
public final class RecordingActionRunnable extends Lambda implements Function1 {
    public final boolean uploadExists;
    public final RecordingsFragment fragment;
    public final String eventKey;
    public final RecordingInfo recording;

    public RecordingActionRunnable(boolean uploadExists, RecordingsFragment fragment, String eventKey, RecordingInfo recording) {
        super(1);
        this.uploadExists = uploadExists;
        this.fragment = fragment;
        this.eventKey = eventKey;
        this.recording = recording;
    }

    @Override
    public final Object invoke(Object event) {
        // The event is null when it could not be loaded; the menu then offers delete only.
        this.fragment.showRecordingMenu(this.recording, (PlayableEvent) event, !this.uploadExists, true);
        return Unit.INSTANCE;
    }
}
