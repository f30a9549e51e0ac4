package app.playlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.billing.AppState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.lanvalio.android.R
import com.lanvalio.video.ClipWindowView
import com.lanvalio.video.VideoPlayerActivity
import java.util.Timer
import playlist.PlaybackHost
import kotlin.concurrent.timerTask
import kotlin.math.abs
import kotlin.math.max
import ui.ClickTipViews
import util.ViewFinder

/**
 * Drives the clip gesture on the root view: a tap on the click button records a click, and a
 * horizontal drag that starts on it opens a clip window whose start or end follows the finger.
 */
class PlayerClipListener(activity: VideoPlayerActivity, private val listener: PlaybackHost) :
    View.OnTouchListener, ClipWindowListener {
	/** The player's current window */
	var clickWindow: SeekWindow? = null
	/** Player position when the touch went down */
	private var lastPosition: Long = 0
	/** Timer running while the clip window is open */
	private var updateTimer: Timer? = null
	/** The distance at which a user is considered to be dragging */
	private val dragThresholdDp = 16f
	/** Whether click capture is enabled by the user */
	var captureEnabled = true
		set(value) {
			field = value
			views.clickButton.setImageResource(if (value) R.drawable.capture_on else R.drawable.capture_off)
			updateTipVisibility()
		}
	/** X position of the touch down */
	private var touchDownX = -1F
	/** Whether a drag past the threshold has opened the clip window */
	private var scrubbing: Boolean = false
	/** Whether the user is currently dragging a clip window */
	private var windowMoving: Boolean = false
	/** Whether the next tap on the button records the clip window */
	private var closePending: Boolean = false
	/** Time from which the dragged bound is offset */
	private var dragAnchor: Long? = 0L
	/** Whether the user is dragging the start or end of the window */
	private var direction = RangeBound.Start
	var touchTracker: VideoSizeMonitor? = null
	/** Whether the timeline is laid out next to the click button */
	private var trackBesideButton = false
	/** Views of the click button and tutorial */
	val views: ClickTipViews
	val root: ConstraintLayout

	/** Whether the tap tip is still shown */
	private var startTipShown = true
	/** Whether the drag tip is still shown */
	private var endTipShown = true
	/** The ExoPlayer instance */
	@JvmField var player: ExoPlayer? = null
	/** Handler on the main looper */
	val mainHandler = Handler(Looper.getMainLooper())

	/** Whether the event lies within the click button */
	fun isTouchingButton(event: MotionEvent): Boolean {
		// Edges count as inside, and the button's x and y include its translation.
		return event.x >= views.clickButton.x && event.x <= views.clickButton.x + views.clickButton.width &&
			event.y >= views.clickButton.y && event.y <= views.clickButton.y + views.clickButton.height
	}

	/**
	 * Takes over a window changed on the timeline and seeks the paused player to the given position
	 */
	override fun onWindowChanged(window: SeekWindow, position: Long) {
		clickWindow = window
		if (player != null) {
			player!!.pause()
			// The player is paused either way, but the seek is skipped while buffering.
			if (player!!.playbackState != Player.STATE_BUFFERING) {
				player!!.seekTo(position)
			}
		}
	}

	/**
	 * Returning true keeps the rest of this gesture's events coming here; returning false lets
	 * them reach the views underneath.
	 */
	override fun onTouch(view: View?, event: MotionEvent?): Boolean {
		if (event == null) return false
		return when (event.actionMasked) {
			MotionEvent.ACTION_DOWN -> if (player != null) {
				if (!isTouchingButton(event)) {
					// Outside the button, consume the event only while scrubbing
					scrubbing
				} else {
					// Remember where the touch started
					if (captureEnabled) {
						touchDownX = event.x
						lastPosition = player!!.currentPosition
					}
					true
				}
			} else false
			MotionEvent.ACTION_MOVE -> {
				// touchDownX stays below zero unless the gesture began on the button with capture
				// on, so other drags are ignored.
				if (!captureEnabled || view == null || touchDownX < 0) return false
				val dX = event.x - touchDownX
				// For example, 16 dp at density 2.0 gives a 32 px threshold.
				val dragThresholdPx = dragThresholdDp * view.resources.displayMetrics.density
				// Once the touch moves beyond the threshold, open the clip window
				if (!scrubbing && !windowMoving && abs(dX) > dragThresholdPx) {
					// Start showing the click window with the active end selected
					if (clickWindow == null) {
						if (player != null) {
							val duration = player!!.duration
							// Pause playback and make the window overlay visible
							player!!.pause()
							windowMoving = true
							scrubbing = true
							// Dragging hides the drag tip
							endTipShown = false
							updateTipVisibility()
							// Define initial window
							val windowStart: Long
							val windowEnd: Long
							if (dX < 0) {
								direction = RangeBound.Start
								// Dragging left selects the start, e.g. a touch-down at 20000 ms
								// gives 15000..20000. Near zero the end is pushed out to keep 5 s,
								// so 3000 ms gives 0..5000.
								windowStart = (lastPosition - 5000).coerceAtLeast(0)
								windowEnd = lastPosition.coerceIn(windowStart + 5000, max(duration, windowStart + 5000))
							} else {
								direction = RangeBound.End
								// Dragging right selects the end, e.g. at 58000 ms with a 60000 ms
								// duration the window is 55000..60000.
								windowEnd = (lastPosition + 5000).coerceAtMost(duration)
								windowStart = lastPosition.coerceIn(0, max(0L, windowEnd - 5000))
							}
							direction = if (dX < 0) RangeBound.Start else RangeBound.End
							clickWindow = SeekWindow(lastPosition, windowStart, windowEnd, duration)
							views.clipView.clickWindow = clickWindow!!
							// The view is gone with alpha 0 until now, so it is made visible when
							// the fade-in starts.
							views.clipView.animate().alpha(1f).setDuration(300)
								.setListener(object : AnimatorListenerAdapter() {
									override fun onAnimationStart(animation: Animator) {
										views.clipView.isVisible = true
									}
								}).start()
							updateTimer = Timer()
							// The timer thread must not touch views, so each redraw is posted to
							// the main thread, every 100 ms from now on. hideWindow cancels it.
							updateTimer!!.scheduleAtFixedRate(timerTask {
								mainHandler.post { views.clipView.invalidate() }
							}, 0, 100)
						}
					}
					// Offsets are measured from the touched time on the timeline, or from the touch-down position
					dragAnchor = if (trackBesideButton) {
						views.clipView.timeAt(event.x)
					} else {
						lastPosition
					}
				}

				// If dragging window, move start or end of window to target
				if (windowMoving && clickWindow != null && dragAnchor != null) {
					// Converts the finger's offset to time across the view's width. With 20000 ms
					// between windowStart and windowLimit, a 1000 px view and dX = 100 px, the
					// bound moves 2000 ms.
					val targetDelta = ((clickWindow!!.windowLimit - clickWindow!!.windowStart) * dX / views.clipView.width).toLong()
					if (direction == RangeBound.Start) {
						views.clipView.setStart(dragAnchor!! + targetDelta)
					} else {
						views.clipView.setEnd(dragAnchor!! + targetDelta)
					}
				}
				true
			}
			MotionEvent.ACTION_UP -> {
				if (captureEnabled) {
					if (isTouchingButton(event)) {
						// Set on a previous release, so this second tap records the window.
						if (closePending) {
							if (clickWindow != null) {
								// Add the click, kept between one second and one second before the window end
								clickWindow!!.run { (listener as VideoPlayerActivity).recordClick(position, target.coerceIn(1000L, max(1000L, windowEnd - 1000)), windowEnd) }
								hideWindow()
								// Count the action to stop showing enabled tip
								ViewFinder.getPreferences(AppState.context).also {
									val dismissedCount = it.getInt("click_on_tip_enabled_dismissed", 0)
									// The count is written at once, and from 2 onwards the
									// capture-on tips stay hidden.
									it.edit().putInt("click_on_tip_enabled_dismissed", dismissedCount + 1).commit()
								}
							} else {
								// Record a click at the touch-down position
								(listener as VideoPlayerActivity).recordClick(null, lastPosition, null)
								startTipShown = false
								updateTipVisibility()
							}
						} else if (windowMoving) {
							// First click selects, second click activates
							closePending = true
						} else {
							// Record a click at the touch-down position
							(listener as VideoPlayerActivity).recordClick(null, lastPosition, null)
							startTipShown = false
							updateTipVisibility()
						}
					} else if (!windowMoving) {
						// Close the window and resume playback from the touch-down position
						val lastPositionSave = lastPosition
						hideWindow()
						player?.seekTo(lastPositionSave)
						player?.play()
					} else {
						// Next click will activate the window
						closePending = true
					}
					// A null anchor stops further moves from shifting the window until the
					// threshold is crossed again.
					windowMoving = false
					dragAnchor = null
					true
				} else {
					false
				}
			}
			MotionEvent.ACTION_CANCEL -> {
				if (captureEnabled) {
					hideWindow()
					windowMoving = false
					true
				} else {
					false
				}
			}
			else -> false
		}
	}

	/**
	 * Positions the click button, and the timeline and tip relative to it
	 */
	fun moveOnTrack(beside: Boolean) {
		// Also decides whether drags are anchored at the touched time on the timeline or at the
		// touch-down position.
		trackBesideButton = beside
		if (beside) {
			//Centre the button at the bottom of the parent
			views.clickButton.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
					leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
					// Constraints from the other layout are cleared so the two modes don't
					// combine.
					topToTop = ConstraintLayout.LayoutParams.UNSET
					bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
				}
			}
			//Place the timeline above the button
			views.clipView.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					// bottomToBottom and bottomToTop both pin the bottom edge, so the other one is
					// always unset.
					bottomToBottom = ConstraintLayout.LayoutParams.UNSET
					bottomToTop = views.clickButton.id
				}
			}
			//The tip sits above the timeline, centred on the button
			views.tipView.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					bottomToTop = views.clipView.id
					leftToLeft = views.clickButton.id
					rightToRight = views.clickButton.id
				}
			}
		} else {
			//Centre the button vertically on the right of the parent
			views.clickButton.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
					leftToLeft = ConstraintLayout.LayoutParams.UNSET
					topToTop = ConstraintLayout.LayoutParams.PARENT_ID
					bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
				}
			}
			//Place the timeline at the bottom of the parent
			views.clipView.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
					bottomToTop = ConstraintLayout.LayoutParams.UNSET
				}
			}
			//The tip sits above the button, aligned to its right edge
			views.tipView.run {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					bottomToTop = views.clickButton.id
					leftToLeft = ConstraintLayout.LayoutParams.UNSET
					rightToRight = views.clickButton.id
				}
			}
		}
	}

	/**
	 * Closes the clip window and resets the gesture state
	 */
	fun hideWindow() {
		// State is reset before the early return below, so it happens even when the view is
		// already gone.
		clickWindow = null
		touchDownX = -1F
		lastPosition = 0L
		scrubbing = false
		closePending = false
		updateTimer?.cancel()
		updateTimer = null
		views.titleView.isVisible = false
		// Skips a second fade-out when the window is already hidden.
		if (views.clipView.isGone) return
		views.clipView.animate().alpha(0f).setDuration(300)
			.setListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					views.clipView.isGone = true
				}
			}).start()
	}

	/**
	 * Shows the tap and drag tips while capture is on, or the capture-off tip while it is off.
	 * Each set stops showing once its own count reaches 2.
	 */
	fun updateTipVisibility() {
		val preferences = ViewFinder.getPreferences(AppState.context)
		if (captureEnabled) {
			// Check if tip hasn't been dismissed a required number of times
			if (preferences.getInt("click_on_tip_enabled_dismissed", 0) < 2) {
				//Show the tip while the tap or drag tip is still active
				views.tipView.isVisible = startTipShown || endTipShown
				views.tipAnchor.isVisible = views.tipView.isVisible
				//Show the tap and drag tips that are still active
				views.contentLayout.isVisible = startTipShown
				views.dragTip.isVisible = endTipShown
				views.disabledTip.isVisible = false
			} else {
				//No more tips
				views.tipView.isVisible = false
				views.tipAnchor.isVisible = false
			}
		} else {
			// Check if tip hasn't been dismissed a required number of times
			if (preferences.getInt("click_on_tip_disabled_dismissed", 0) < 2) {
				//Switch to the disabled click tip
				views.tipView.isVisible = true
				views.tipAnchor.isVisible = views.tipView.isVisible
				views.contentLayout.isVisible = false
				views.dragTip.isVisible = false
				views.disabledTip.isVisible = true
			} else {
				//No more tips
				views.tipView.isVisible = false
				views.tipAnchor.isVisible = false
			}
		}
	}

	init {
		//Inflate default layout
		val view = activity.layoutInflater.inflate(R.layout.fragment_video_click, null, false)
		//Id of the view being looked up, reported if it is missing
		var missingId = R.id.click_button
		val found = run find@{
			val clickButton = ViewFinder.findChildView(R.id.click_button, view) as ImageView? ?: return@find null
			missingId = R.id.time_label
			val timeLabel = ViewFinder.findChildView(R.id.time_label, view) as TextView? ?: return@find null
			missingId = R.id.tip_anchor
			val tipAnchor = ViewFinder.findChildView(R.id.tip_anchor, view) as ImageView? ?: return@find null
			missingId = R.id.tip_close
			val tipClose = ViewFinder.findChildView(R.id.tip_close, view) as ImageView? ?: return@find null
			missingId = R.id.tip_disabled
			val tipDisabled = ViewFinder.findChildView(R.id.tip_disabled, view) as TextView? ?: return@find null
			missingId = R.id.tip_drag
			val tipDrag = ViewFinder.findChildView(R.id.tip_drag, view) as ConstraintLayout? ?: return@find null
			missingId = R.id.tip_drag_img
			val tipDragImg = ViewFinder.findChildView(R.id.tip_drag_img, view) as ImageView? ?: return@find null
			missingId = R.id.tip_drag_label
			val tipDragLabel = ViewFinder.findChildView(R.id.tip_drag_label, view) as TextView? ?: return@find null
			missingId = R.id.tip_tap
			val tipTap = ViewFinder.findChildView(R.id.tip_tap, view) as ConstraintLayout? ?: return@find null
			missingId = R.id.tip_tap_img
			val tipTapImg = ViewFinder.findChildView(R.id.tip_tap_img, view) as ImageView? ?: return@find null
			missingId = R.id.tip_tap_label
			val tipTapLabel = ViewFinder.findChildView(R.id.tip_tap_label, view) as TextView? ?: return@find null
			missingId = R.id.tip_view
			val tipView = ViewFinder.findChildView(R.id.tip_view, view) as ConstraintLayout? ?: return@find null
			missingId = R.id.track_view
			val trackView = ViewFinder.findChildView(R.id.track_view, view) as ClipWindowView? ?: return@find null
			ClickTipViews(
				view as ConstraintLayout,
				clickButton,
				timeLabel,
				tipAnchor,
				tipClose,
				tipDisabled,
				tipDrag,
				tipDragImg,
				tipDragLabel,
				tipTap,
				tipTapImg,
				tipTapLabel,
				tipView,
				trackView
			)
		}
		views = found ?: throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
		//The root view for adding our touch listener
		root = views.root
		// Touches on the whole layout come here so drags can start on the button and move beyond
		// it.
		root.setOnTouchListener(this)
		//The timeline stays hidden until a drag opens the clip window
		views.clipView.alpha = 0f
		views.clipView.isGone = true
		views.clipView.timeLabel = views.titleView
		views.clipView.listener = this
		//If user closes the current tip
		views.startTipClose.setOnClickListener {
			// With capture on, closing hides the tap tip only until this listener is recreated.
			// With capture off, the close is counted and saved.
			if (captureEnabled) {
				startTipShown = false
			} else {
				ViewFinder.getPreferences(AppState.context).also {
					val dismissedCount = it.getInt("click_on_tip_disabled_dismissed", 0)
					it.edit().putInt("click_on_tip_disabled_dismissed", dismissedCount + 1).commit()
				}
			}
			updateTipVisibility()
		}
		// Shows the tips that match the starting state.
		updateTipVisibility()
	}
}
