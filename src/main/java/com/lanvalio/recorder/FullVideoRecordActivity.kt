/*
 * Adds the recorder screen's own controls on top of VideoRecordActivity. onCreate attaches four
 * ActionClickListener instances that differ only by a numeric kind, and each click is routed by
 * that kind to closing, a highlight click, audio muting or the record-all toggle. The recordAll
 * field keeps the record-all state between clicks, and the activity's preferences remember whether
 * the record-all warning has been shown.
 */
package com.lanvalio.recorder

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AlertDialog.Builder as ThemedAlertDialogBuilder
import app.media2.VideoRecordActivity
import com.lanvalio.android.R
import unnamed.RecordAllDialogClickListener

open class FullVideoRecordActivity : VideoRecordActivity() {
    // Maps Surface rotation constants to degrees
    internal class RotationTable(capacity: Int) : SparseIntArray(capacity) {
        /**
         * Filled at construction, so get(Surface.ROTATION_270) returns 270, while an unmapped key
         * returns SparseIntArray's default of 0.
         */
        init {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 90)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 270)
        }
    }

    /**
     * True while record-all mode is on; the kind 3 branch reads it to choose between stopping and
     * starting.
     */
    internal var recordAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, and each findViewById result below is force-unwrapped, so a
        // layout missing any of the four ids makes onCreate throw.
        super.onCreate(savedInstanceState)
        // The recorder's own controls: close, mark a highlight, the live stream's audio, record-all
        findViewById<View>(R.id.closeButton)!!.setOnClickListener(ActionClickListener(0, this))
        findViewById<View>(R.id.click_button)!!.setOnClickListener(ActionClickListener(1, this))
        findViewById<View>(R.id.recordAudioSwitch)!!.setOnClickListener(ActionClickListener(2, this))
        findViewById<View>(R.id.recordAllButton)!!.setOnClickListener(ActionClickListener(3, this))
    }

    /**
     * One listener class serves all four controls; every branch casts target to
     * FullVideoRecordActivity, so any other target throws ClassCastException.
     */
    internal class ActionClickListener(
            private val kind: Int,
            private val target: Any
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Kinds 0 to 3 match the order used in onCreate; any other kind throws
            // NullPointerException.
            when (kind) {
                0 -> (target as FullVideoRecordActivity).finish()
                1 -> (target as FullVideoRecordActivity).recordClick(false)
                2 -> {
                    val session = (target as FullVideoRecordActivity).liveStream
                    if (session != null) {
                        val audioSwitch = target.findViewById<View>(R.id.recordAudioSwitch) as Switch
                        // An unchecked audio switch mutes the live stream's audio (the session's
                        // encoder), a checked one turns it on again; nothing happens without a
                        // live session.
                        if (!audioSwitch.isChecked) {
                            // The encoder must exist whenever a live session does, or the
                            // force-unwrap throws.
                            target.videoEncoder!!.audioMuted = true
                        } else {
                            target.videoEncoder!!.audioMuted = false
                        }
                    }
                }
                3 -> {
                    // toggle record-all mode; the first time, ask before starting
                    val activity = target as FullVideoRecordActivity
                    if (activity.recordAll) {
                        // already recording, so stop
                        activity.recordAll = false
                        activity.stopRecording()
                    } else {
                        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
                        // True means the warning was already shown once, so recording starts at
                        // once without the dialog.
                        val showRecordAllWarning = preferences.getBoolean("RecordAllWarningShown", false)
                        if (showRecordAllWarning) {
                            // The flag is set before checkStorageAndStart runs, so the next click
                            // on this button stops recording.
                            activity.recordAll = true
                            activity.checkStorageAndStart()
                        } else {
                            // show the record all warning
                            ThemedAlertDialogBuilder(activity, R.style.AlertDialogStyle)
                                    .setTitle(activity.getString(R.string.record_all_title))
                                    .setMessage(activity.getString(R.string.android_record_all_message))
                                    .setCancelable(true)
                                    .setNeutralButton(R.string.cancel, RecordAllDialogClickListener(0, activity))
                                    .setPositiveButton(R.string.record_all, RecordAllDialogClickListener(1, activity))
                                    .show()
                            // Stored right after show() returns, before the user picks a button,
                            // so even a cancel counts as shown; apply() writes in the background.
                            preferences.edit().putBoolean("RecordAllWarningShown", true).apply()
                        }
                    }
                    return
                }
                else -> throw NullPointerException()
            }
        }

    }
}
