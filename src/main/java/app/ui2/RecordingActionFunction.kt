/*
 * Zero-argument action for a recording that chooses its behavior from x: 0 runs the upload path,
 * and any other value runs the delete path. On upload, a recording with both unusedLabel and
 * unusedCount set asks for confirmation first; any other recording is queued at once and a toast
 * is shown. Delete always asks first. A confirmed choice goes to RecordingDialogClickListener with
 * code 0 for upload or 1 for delete, along with the same fragment and recording.
 */
package app.ui2

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lanvalio.RecordingsFragment
import com.lanvalio.android.R
import kotlin.jvm.internal.Lambda
import app.billing.AppState
import app.media2.RecordingInfo
import app.bowling.scoreboard.SafeAlertDialogBuilder

class RecordingActionFunction constructor(
    val x: Int,
    val fragment: RecordingsFragment,
    val recording: RecordingInfo
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        when (x) {
            0 -> {
                if (recording.unusedLabel != null &&
                    recording.unusedCount != null
                ) {
                    // The fragment's context is cast to Activity for the dialog builder, so this
                    // must run while the fragment is attached.
                    val activity = fragment.getContext() as Activity
                    val builder: AlertDialog.Builder =
                        SafeAlertDialogBuilder(activity)
                    builder.setTitle(R.string.upload_recording)
                    builder.setMessage(R.string.confirm_upload_recording)
                    // A null listener makes Cancel only dismiss the dialog.
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.setPositiveButton(
                        R.string.ok,
                        RecordingDialogClickListener(
                            0,
                            fragment,
                            recording
                        )
                    )
                    builder.show()
                } else {
                    // Queues the upload immediately, without confirmation.
                    AppState.getUploadQueue().enqueueRecording(recording)
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.upload_queued), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            else -> {
                val activity = fragment.getContext() as Activity
                    val builder: AlertDialog.Builder =
                        SafeAlertDialogBuilder(activity)
                    builder.setTitle(R.string.delete_recording)
                    builder.setMessage(R.string.confirm_delete_recording)
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.setPositiveButton(
                        R.string.ok,
                        RecordingDialogClickListener(
                            1,
                            fragment,
                            recording
                        )
                    )
                    builder.show()
            }
        }
    }
}
