/*
 * Acts as a two-argument callback for a ReelClipCell, with behaviour fixed by the action code
 * passed at construction. The setup path stores the player and view on the cell. It builds one
 * SeekWindow from the clip's start and end times and installs it as the track view's click window.
 * It then animates the video view open, fades in the track view and starts loop playback. The seek
 * path relies on that setup, because it reads the cell's videoView.
 */
package app.reels

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.widget.VideoView
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.playlist.SeekWindow
import app.playlist.VideoSizeMonitor
import com.google.android.exoplayer2.video.VideoSize
import com.lanvalio.reels.ReelClipCell

// Action 0 sets up the cell for a prepared player and video view;
// any other action seeks the video to a position picked in the click window.
class ReelClipCellAction(val cell : ReelClipCell, val action: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (action) {
            0 -> {
                val player = first as MediaPlayer
                val videoView = second as VideoView
                cell.player = player
                cell.videoView = videoView
                val density = cell.resources.displayMetrics.density
                val videoSize = VideoSize((88.0f * density).toInt(), (50.0f * density).toInt())

                // A null player gives 0, so a missing end time then also resolves to 0.
                val videoDuration: Long = (cell.player?.duration ?: 0).toLong()
                // The start time is used only when it is stored as a Long; a missing key or any
                // other type gives 0.
                var clipStart: Long = ((cell.clip?.get("startTime") ?: 0) as? Long) ?: (0).toLong()
                // A missing or non-Long end time falls back to the video duration, e.g. 60000 ms.
                var clipEnd: Long = ((cell.clip?.get("endTime") ?: videoDuration) as? Long) ?: videoDuration
                var videoSizeMonitor: VideoSizeMonitor? = null
                // Prefers videoURL over downloadURL; the !! throws if the cell has no clip.
                val videoLocalURL = (cell.clip!!["videoURL"] as? String) ?: (cell.clip!!["downloadURL"] as? String)
                // With neither URL, videoSizeMonitor stays null, and the track view's generator is
                // later set to null.
                if(videoLocalURL != null) {
                    val monitor = VideoSizeMonitor(null, videoSize)
                    videoSizeMonitor = monitor
                    Thread(com.facebook.appevents.internal.b_2(videoLocalURL, videoDuration, monitor)).start()
                }
                // Half of the clip's length
                val clipHalfLength = (clipEnd - clipStart) / 2
                val seekWindow = SeekWindow(
                    clipHalfLength,
                    clipStart,
                    clipEnd,
                    videoDuration
                )
                cell.binding.trackView.clickWindow = seekWindow

                // Grow the width
                val initialVideoSize = dpToPx(200)
                val finalVideoSize = dpToPx(250)
                ValueAnimator.ofInt(initialVideoSize.toInt(), finalVideoSize.toInt()).apply {
                    addUpdateListener {
                        // Width runs from 200 dp to 250 dp over 300 ms, alongside the height
                        // animation.
                        cell.videoView.layoutParams.width = it.animatedValue as Int
                    }
                    duration = 300
                    start()
                }

                // Expand the height
                ValueAnimator.ofInt(dpToPx(1).toInt(), dpToPx(50).toInt()).apply {
                    addUpdateListener {
                        cell.videoView.layoutParams.height = it.animatedValue as Int
                        cell.videoView.setZOrderOnTop(false)
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The generator is attached only once the 300 ms height animation has
                            // finished.
                            cell.binding.trackView.generator = videoSizeMonitor
                        }
                    })
                    duration = 300
                    start()
                }
                // Fade in the track view
                cell.binding.trackView.animate().alpha(1.0f).setDuration(300)

                cell.startLoopPlayback(seekWindow)
            }
            else -> {
                // The cast only checks the type and throws ClassCastException on anything else;
                // the window itself is not used.
                first as SeekWindow
                val position = (second as Number).toLong()
                // Nothing happens, and looping continues, while the view is null or reports no
                // positive duration.
                if ((cell.videoView?.duration ?: 0) > 0) {
                    cell.stopLoopPlayback()
                    // The Long position is narrowed to Int for seekTo.
                    cell.videoView?.seekTo(position.toInt())
                }
            }
        }
    }
}
