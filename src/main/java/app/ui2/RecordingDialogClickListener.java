/*
 * Handles a dialog button for one recording in a RecordingsFragment, ignoring which button was
 * pressed. Mode 0 retries the upload and mode 1 or any other value deletes the recording and
 * reloads the list.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.billing.AppState;
import app.media.MediaHelper;
import app.media2.RecordingInfo;

import com.lanvalio.RecordingsFragment;
import com.lanvalio.android.R;

public final class RecordingDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final RecordingInfo recording;

    public final RecordingsFragment fragment;

    public RecordingDialogClickListener(int mode, RecordingsFragment fragment, RecordingInfo recording) {
        super();
        this.mode = mode;
        this.recording = recording;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int mode = this.mode;
        final RecordingsFragment fragment = this.fragment;
        final RecordingInfo recording = this.recording;
        switch (mode) {
            case 0:
                // Both error fields are cleared and the recording saved before it is queued again,
                // so the stored copy no longer holds the old failure.
                recording.uploadError = null;
                recording.uploadErrorCode = null;
                MediaHelper.saveRecording(recording);
                AppState.getUploadQueue().enqueueRecording(recording);
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.upload_queued), Toast.LENGTH_SHORT).show();
                break;
            default:
                // The list reloads after the delete so the recording disappears from it.
                AppState.getRecordingsManager().delete2(recording);
                fragment.reloadData();
        }
    }
}
