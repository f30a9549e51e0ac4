/*
 * Closes the record-all dialog on any button. Only kind 1 also sets recordAll, and it does so
 * before calling checkStorageAndStart so the start sees the flag.
 */
package unnamed

import android.content.DialogInterface
import com.lanvalio.recorder.FullVideoRecordActivity

/**
 * The buttons of the record-all warning: kind 0 cancels, kind 1 turns record-all on and starts.
 */
class RecordAllDialogClickListener(private val kind: Int, private val activity: FullVideoRecordActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 1) {
            activity.recordAll = true
            activity.checkStorageAndStart()
        }
    }
}
