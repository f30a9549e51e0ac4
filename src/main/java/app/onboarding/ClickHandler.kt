/*
 * Routes clicks from many screens through one listener, choosing the action by kind and casting
 * target to the type that kind expects. The small branches page the onboarding view, open a photo
 * picker, toggle panels and edit mode, reset the search dropdown, cancel an upload, count tip
 * dismissals and step back through the camera options dialog. The fallback branch merges the
 * camera option layers and saves them. It then adds encoding profiles and a buffer length derived
 * from memory, and launches the landscape or portrait recorder unless memory is too low.
 */
package app.onboarding

import android.app.ActivityManager
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.AppState
import app.bowling.scoreboard.SafeAlertDialogBuilder
import app.bowling.scoreboard.BowlingUtilsKt.formatWithDisplayName
import app.camera.options.CameraOptionsDialog
import app.camera.options.CameraOptionsFragment
import app.core.EventActivity2
import app.playlist.PlayerClipListener
import app.reels.ReelDetailAdapter
import app.search.CircleSuggestionAdapter
import app.search.SearchController
import app.ui2.DialogDismissListener
import app.upload.VideoUploadTask
import com.lanvalio.android.R
import com.lanvalio.event.score.ScoreEnhancedView
import com.lanvalio.profile.PhotoFragment
import com.lanvalio.recorder.ConnectionIndicator
import com.lanvalio.recorder.LandscapeVideoRecorderActivity
import com.lanvalio.recorder.PortraitVideoRecorderActivity
import com.lanvalio.support.BowlingScoreView
import com.lanvalio.video.VideoPlayerActivity
import onboarding.OnboardingState
import org.json.JSONObject
import kotlin.math.min
import util.ViewFinder

/**
 * The kind and target pair must match, because each branch casts target without checking and a
 * mismatch throws ClassCastException on click; any kind outside 0–9 falls to the camera options
 * branch.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val host = (target as OnboardingState).listener
                if (host != null) {
                    // Moves to page index 2 with a smooth scroll; when the listener is null the
                    // click does nothing.
                    host.activity.pagesView.setCurrentItem(2, true)
                }
            }
            1 -> {
                val callback = (target as PhotoEditFragment).callback
                if (callback != null) {
                    (callback.listener as PhotoFragment).uploader.showPickerChooser()
                }
            }
            2 -> {
                val indicator = target as ConnectionIndicator
                // The panel's visibility is derived from the flipped flag, so the two always stay
                // in step.
                indicator.showKbps = !indicator.showKbps
                indicator.binding.infoPanel.visibility = if (indicator.showKbps) View.VISIBLE else View.GONE
            }
            3 -> {
                val adapter = target as ReelDetailAdapter
                adapter.editMode = !adapter.editMode
            }
            4 -> {
                val controller = target as SearchController
                (controller.searchBarBinding!!.labelView as EditText).setText("")
                (controller.dropdownBinding!!.secondaryView as ListView).visibility = View.VISIBLE
                // The bindings are dereferenced with !!, so this branch throws if the dropdown or
                // search bar binding is null; the refresh only runs when the adapter is a
                // CircleSuggestionAdapter.
                val adapter = (controller.dropdownBinding!!.secondaryView as ListView).adapter
                (adapter as? CircleSuggestionAdapter)?.notifyDataSetChanged()
                controller.updateEmptyState()
            }
            5 -> BowlingScoreView.toggleLayout(target as BowlingScoreView)
            6 -> (target as VideoUploadTask).cancel()
            7 -> {
                val listener = target as PlayerClipListener
                val binding = listener.views
                (binding.tipView as ConstraintLayout).visibility = View.GONE
                (binding.tipAnchor as ImageView).visibility = View.GONE
                // Count how often the tip was dismissed
                val preferences: SharedPreferences = ViewFinder.getPreferences(AppState.getContext())
                // Separate counters are kept depending on whether capture was enabled when the tip
                // was dismissed.
                val key = if (listener.captureEnabled) {
                    "click_on_tip_enabled_dismissed"
                } else {
                    "click_on_tip_disabled_dismissed"
                }
                // Reads the counter, starting from 0 when absent, and writes it back plus one;
                // commit writes synchronously on the click thread.
                val count = preferences.getInt(key, 0)
                preferences.edit().putInt(key, count + 1).commit()
            }
            8 -> {
                val activity = target as VideoPlayerActivity
                // The pin check only runs while the score view is shown; otherwise the click has
                // no effect.
                if ((activity.binding.scoreView as ScoreEnhancedView).visibility == View.VISIBLE) {
                    activity.checkPinAndShow(null)
                }
            }
            9 -> {
                val dialog = target as CameraOptionsDialog
                // First press goes back one page, the next one closes the dialog
                if (dialog.backStackPopped) {
                    dialog.dismiss()
                } else {
                    dialog.childFragmentManager.popBackStack()
                    dialog.backStackPopped = true
                }
            }
            else -> {
                val fragment = target as CameraOptionsFragment
                val listener = fragment.host
                // Nothing happens when the fragment has no host, while a missing adapter throws
                // through !!.
                if (listener != null) {
                    val adapter = fragment.adapter!!
                    val dialog = listener as CameraOptionsDialog
                    val selection = adapter.settings
                    // With no settings selected the whole branch is skipped, and the dialog stays
                    // open.
                    if (selection != null) {
                        // The camera settings page's choices (orientation, camera, profile ...)
                        // stay in the selected options, under the options page's switches
                        dialog.selectedOptions.putAll(selection)
                        // Map plus lets later maps override earlier keys, giving selected over
                        // saved over default; for example default orientation "landscape" and
                        // saved "portrait" yield "portrait".
                        val options = (dialog.defaultOptions + dialog.savedOptions + dialog.selectedOptions).toMutableMap()
                        // The JSON is written before the encoding and profile entries are added,
                        // so the stored options hold only the merged choices; apply saves
                        // asynchronously.
                        val json = JSONObject(options).toString()
                        ViewFinder.getPreferences(dialog.requireActivity()).edit().putString("cameraOptions", json).apply()

                        val configuration = dialog.encodingConfig
                        val profiles = configuration?.get("profiles") as? Map<*, *>
                        val configurationKey = configuration?.get("key") as? String
                        // Falls back to "default" when there is no encoding config or its key is
                        // not a string.
                        options["encodingConfigurationKey"] = configurationKey ?: "default"

                        // Profile key defaults to "h264_720" when missing or not a string.
                        var videoProfileKey = options["videoProfileKey"] as? String ?: "h264_720"
                        val videoProfile = profiles?.get(videoProfileKey) as Map<*, *>?
                        if (videoProfile != null) {
                            options["videoProfile"] = videoProfile
                        }
                        // Highlights always use the h264 variant of the chosen profile
                        val codec = videoProfileKey.split("_").first()
                        if (codec != "h264") {
                            videoProfileKey = videoProfileKey.replace(codec, "h264", false)
                        }
                        val highlightVideoProfile = profiles?.get(videoProfileKey) as Map<*, *>?
                        if (highlightVideoProfile != null) {
                            options["highlightVideoProfile"] = highlightVideoProfile
                        }
                        // The audio profile key defaults to "aac" and is only looked up when a
                        // profile map exists.
                        val audioProfile = if (profiles != null) {
                            profiles[options["audioProfileKey"] as? String ?: "aac"] as Map<*, *>?
                        } else {
                            null
                        }
                        if (audioProfile != null) {
                            options["audioProfile"] = audioProfile
                        }

                        val activity = dialog.host!!.manager as EventActivity2
                        // Recorder-only entries go into this copy, leaving options itself with
                        // only the shared settings.
                        val recorderOptions = options.toMutableMap()
                        val targetKeyName = if (activity.isEvent) "eventKey" else "placeKey"
                        // The key name depends on whether the activity shows an event or a place,
                        // and a null streamKey throws here.
                        recorderOptions[targetKeyName] = activity.streamKey!!
                        val activityManager = activity.getSystemService("activity") as ActivityManager
                        // Buffer length scales with the memory available to the app
                        val bufferDuration = activityManager.memoryClass.toLong() * activity.bufferFactor * 10000 / 383000
                        if (bufferDuration < activity.minBufferDuration) {
                            // When the buffer is too short, a non-cancelable alert is shown and no
                            // recorder is started.
                            val builder = SafeAlertDialogBuilder(activity)
                                .setTitle(activity.getString(R.string.not_enough_mem))
                            builder.setMessage(formatWithDisplayName(activity.resources, R.string.not_enough_mem_msg))
                                .setCancelable(false)
                                .setPositiveButton(activity.getString(R.string.ok), DialogDismissListener(10))
                                .show()
                        } else {
                            // The buffer is capped at maxBufferDuration before being stored as an
                            // Int.
                            recorderOptions["bufferDuration"] = min(bufferDuration, activity.maxBufferDuration.toLong()).toInt()
                            // Both calls only ask the VM for a collection before the recorder
                            // starts; the VM may ignore them.
                            System.gc()
                            Runtime.getRuntime().gc()
                            val orientation = options["orientation"] as? String
                            // A missing or non-string orientation counts as landscape, and any
                            // value other than "landscape" opens the portrait recorder.
                            if ((orientation ?: "landscape") == "landscape") {
                                activity.startActivityWithParams(LandscapeVideoRecorderActivity::class.java, HashMap(recorderOptions))
                            } else {
                                activity.startActivityWithParams(PortraitVideoRecorderActivity::class.java, HashMap(recorderOptions))
                            }
                        }
                        // Runs after either buffer outcome, so the options dialog closes even when
                        // the memory alert is shown.
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
