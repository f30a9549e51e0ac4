/*
 * A list cell that shows one clip: its thumbnail, start time, user count, goal score, favorite
 * star, share button, and upload progress or a video preview for playback. onFinishInflate must
 * run first, because it gathers every required child view into ui, creates the comments view model
 * and wires the comment click listeners. Assigning clip then redraws the whole cell from the
 * clip's fields and reads moment, event and clipFavorite, so those should be set before the clip.
 * A player uses the VideoHolder methods to get the preview reference and the container for the
 * video. loadComments feeds the comments view model, sizing it from the laid-out overlay.
 */
package com.lanvalio.event

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lanvalio.android.R
import com.lanvalio.event.score.ScoreEnhancedView
import app.binding.ClipCellViews
import app.comments.EventCommentsViewModel
import app.billing.AppState
import app.billing.CachedMoment
import app.billing.Moment
import app.billing.PlayableEvent
import app.core.UriReference
import app.core.VideoHolder
import cells.ClipCellListener
import app.event.ui.ClipActionListener as ClipCellClickListener
import app.event.ui.EventActionHandler
import util.Thumbnails
import p9.StringUtils
import analytics.Analytics
import requests.ImageRequestOptions as ImageOptions
import h9.ComposeUtils
import util.ViewFinder
import app.compose.ComposeLambda
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * A player uses this cell as a VideoHolder: it takes previewRef as the video source and places the
 * video inside the videoPreviewHolder container.
 */
class ClipCell(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), VideoHolder {

    /**
     * Set only in onFinishInflate; because it is lateinit, touching it earlier (including
     * assigning clip) throws.
     */
    lateinit var ui: ClipCellViews

    /**
     * Written by the clip setter: it holds the clip key and parsed videoURL, and becomes null
     * while an upload is shown or when the clip has no video URL.
     */
    var previewRef: UriReference? = null

    override fun getVideoPreview(): UriReference? = previewRef

    /**
     * Replaced in onFinishInflate with a fresh view model that has analytics attached;
     * loadComments does nothing through it while it is null.
     */
    var viewModel: EventCommentsViewModel? = null

    @JvmField var listener: ClipCellListener? = null

    /**
     * The clip setter reads this only to decide whether sharing is allowed; a null event hides the
     * share button.
     */
    var event: PlayableEvent? = null

    /**
     * Supplies the sport name for config lookups and the fallback thumbnail, plus the goal flag
     * and score data that the clip setter reads.
     */
    @JvmField var moment: CachedMoment? = null

    /**
     * Read only when clip is assigned, so changing it does not swap the star icon until clip is
     * set again.
     */
    @JvmField var clipFavorite = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Loads comments for the current clip key together with the clip's stored comments map, which
     * is null if the field is absent or not a map.
     */
    fun loadComments() {

        // Without a clip key there is nothing to load.

        val id = clip?.key ?: return

        // Comments stored on the clip.

        val indexes = clip?.getField("comments") as? Map<String, Any>

        // Pass the overlay height in dp to the view model.

        val density = Resources.getSystem().displayMetrics.density
        // Converts the overlay's pixel height to dp with the system density, rounding up. For
        // example, 301 px at density 2.0 is 150.5, which becomes 151. Before layout the height is
        // 0, so the limit passed on is 0.
        val s = ceil(ui.overlayView.height / density).toInt()

        viewModel?.maxLength = s

        // Pull up the comments.

        viewModel?.loadComments(id, indexes)
        // Raised only after the load request has been handed to the view model.
        viewModel?.reportingFlag?.value = true
    }

    /**
     * The container where a player attaches its video surface for this cell.
     */
    override fun getHolderView(): ViewGroup {

        return ui.videoPreviewHolder
    }

    /**
     * Each lookup throws a NullPointerException naming the missing resource, so the layout must
     * contain every listed ID. Some views are only checked for presence and are not kept. The
     * lookups must finish before ui is used anywhere.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        ViewFinder.findChildView(R.id.arrow_right, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.arrow_right)}")
        val buttonComment = ViewFinder.findChildView(R.id.buttonComment, this) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.buttonComment)}")
        ViewFinder.findChildView(R.id.camera_swipe, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.camera_swipe)}")
        val clickCount = ViewFinder.findChildView(R.id.click_count, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.click_count)}")
        val clicksBox = ViewFinder.findChildView(R.id.clicks_box, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.clicks_box)}")
        ViewFinder.findChildView(R.id.clock, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.clock)}")
        val clockBox = ViewFinder.findChildView(R.id.clock_box, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.clock_box)}")
        val commentContainer = ViewFinder.findChildView(R.id.commentContainer, this) as ComposeView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.commentContainer)}")
        val commentTextView = ViewFinder.findChildView(R.id.commentTextView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.commentTextView)}")
        val commentView = ViewFinder.findChildView(R.id.commentView, this) as LinearLayoutCompat? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.commentView)}")
        val favoriteButton = ViewFinder.findChildView(R.id.favorite_button, this) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.favorite_button)}")
        val filterOverlay = ViewFinder.findChildView(R.id.filter_overlay, this) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.filter_overlay)}")
        val imageView = ViewFinder.findChildView(R.id.imageView, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.imageView)}")
        ViewFinder.findChildView(R.id.is_new_marker, this) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.is_new_marker)}")
        val label = ViewFinder.findChildView(R.id.label, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.label)}")
        ViewFinder.findChildView(R.id.marker_background, this) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.marker_background)}")
        val moreButton = ViewFinder.findChildView(R.id.more_button, this) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.more_button)}")
        val multiClip = ViewFinder.findChildView(R.id.multi_clip, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.multi_clip)}")
        val overlayView = ViewFinder.findChildView(R.id.overlay_view, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.overlay_view)}")
        // This ID comes from the com.facebook.login R class, not the app's R, so the layout's
        // progress bar must carry that resource ID.
        val progressBar = ViewFinder.findChildView(com.facebook.login.R.id.progress_bar, this) as ProgressBar? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(com.facebook.login.R.id.progress_bar)}")
        val scoreView = ViewFinder.findChildView(R.id.score_view, this) as ScoreEnhancedView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.score_view)}")
        val shareButton = ViewFinder.findChildView(R.id.share_button, this) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.share_button)}")
        val timeView = ViewFinder.findChildView(R.id.timeView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.timeView)}")
        val uploadView = ViewFinder.findChildView(R.id.upload_view, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.upload_view)}")
        ViewFinder.findChildView(R.id.users_icon, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.users_icon)}")
        val videoPreviewHolder = ViewFinder.findChildView(R.id.video_preview_holder, this) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.video_preview_holder)}")
        // All later code, the clip setter included, reaches child views only through this bundle.
        ui = ClipCellViews(this, buttonComment, clickCount, clicksBox, clockBox, commentContainer, commentTextView, commentView, favoriteButton, filterOverlay, imageView, label, moreButton, multiClip, overlayView, progressBar, scoreView, shareButton, timeView, uploadView, videoPreviewHolder)

        // Initialize the view model.

        viewModel = EventCommentsViewModel(true).apply {
            // The analytics instance is attached inside apply, so it is present before the Compose
            // content below can use the view model.
            analytics = Analytics.getInstance(context)
        }

        // Embed the comments UI.

        ui.commentContainer.setContent(ComposeUtils.composableLambda(-811962708, ComposeLambda(this, 12), true))

        // Post comment click listener.

        ui.buttonComment.setOnClickListener(ClipCellClickListener(this, 0))

        // Comment view click listener.

        ui.commentView.setOnClickListener(ClipCellClickListener(this, 1))
    }

    /**
     * Each assignment rebinds the click listeners, passing codes 2 to 7 to ClipCellClickListener
     * so it can tell the share, filter, score, overlay, more and favorite targets apart.
     */
    var clip: Moment? = null
        set(h) {
            field = h
            // This is the clip's own thumbnail URL; it is null if the field is missing or not a
            // string.
            var avatar: String? = h?.getField("thumbnailURL") as? String
            val type = moment?.name
            // The configured thumbnail for the moment's sport name, used as the last image
            // fallback.
            val portrait = AppState.configurationManager.getThumbnailUrl(type)
            ui.multiClip.visibility = View.GONE
            ui.shareButton.setOnClickListener(ClipCellClickListener(this, 2))
            // The button is shown only when an event exists and canShare returns true for the
            // config root; the share_label below mirrors this visibility.
            ui.shareButton.visibility = if (event?.canShare(AppState.configurationManager.configRoot) ?: false) View.VISIBLE else View.GONE
            findViewById<View>(R.id.share_label)!!.visibility = ui.shareButton.visibility
            ui.filterOverlay.setOnClickListener(ClipCellClickListener(this, 3))
            // A missing or non-numeric startTime becomes 0 ms, which is then formatted as a time
            // of day in the device's locale and time zone.
            val datetime = Date(((h?.getOr(0, "startTime") as? Number)?.toLong() ?: 0L))
            val formatter = DateFormat.getTimeInstance()
            ui.timeView.text = formatter.format(datetime)
            val users = clip!!.getField("users")
            // With a users map the count is its size; with no users field the count is 1. For
            // example, a map of 3 users shows "3", while a single user hides the box but keeps its
            // space (INVISIBLE).
            val userCount = if (users != null) (clip!!.getField("users") as Map<*, *>).size else 1
            if (userCount > 1) {
                ui.clicksBox.visibility = View.VISIBLE
                ui.clickCount.text = userCount.toString()
            } else {
                ui.clicksBox.visibility = View.INVISIBLE
                ui.clickCount.text = ""
            }
            ui.favoriteButton.setImageResource(if (clipFavorite) R.drawable.icon_star_full else R.drawable.icon_star_empty)
            val configManager = AppState.configurationManager
            // Looks up the config entry at sport.<moment name>. scoreSupported defaults to true
            // when that key is absent, but the sport entry itself must exist for a score to
            // appear.
            val sport = ViewFinder.lookupPath("sport.${moment?.name}", configManager.configRoot) as? Map<String, Any>
            val scoreSupported = sport?.get("scoreSupported") as Boolean? ?: true
            val isGoal = moment?.isGoal() ?: false
            val score = moment?.inner?.getField("score") as Map<String, Any>?
            if (isGoal && scoreSupported && score != null && sport != null) {
                // Reached only for a goal moment that has a score map, whose sport entry exists
                // and supports scores; any other case hides the score view.
                ui.scoreView.setScore(score)
                ui.scoreView.visibility = View.VISIBLE
                ui.scoreView.setOnClickListener(ClipCellClickListener(this, 4))
            } else {
                ui.scoreView.visibility = View.GONE
            }

            ui.overlayView.setOnClickListener(ClipCellClickListener(this, 5))
            ui.moreButton.setOnClickListener(ClipCellClickListener(this, 6))
            ui.favoriteButton.setOnClickListener(ClipCellClickListener(this, 7))
            // A non-empty thumbnailURL is turned into a sized URL. Without thumbnailSizes, the
            // text after the last dot is treated as the extension and ".jpg" is replaced by
            // ".550.jpg" (for a jpg). With thumbnailSizes, Thumbnails.sizedUrl picks a size for
            // 500. If there is no thumbnail, the sport thumbnail is used and also becomes avatar.
            val url = when {
                avatar != null && !avatar.isEmpty() -> {
                    val sizes = (h?.getField("thumbnailSizes") as? String)
                    val suffix = if (sizes == null) {
                        val ext = avatar.substring(StringUtils.lastDotIndex(avatar) + 1)
                        StringUtils.replace(avatar, ".$ext", ".550.$ext", false)
                    } else {
                        Thumbnails.sizedUrl(500, avatar, sizes)
                    }
                    suffix
                }
                else -> {
                    avatar = portrait
                    avatar
                }
            }
            // The image loads as a fallback chain: the sized URL first, then the unsized avatar if
            // that fails, then the sport thumbnail if that fails too, all using the shared
            // thumbnail options.
            Glide.with(this).load(url).error(Glide.with(this).load(avatar).error(Glide.with(this).load(portrait))).apply(ImageOptions.thumbnailOptions()).into(ui.imageView)

            // Load the clip if it isn't loaded yet.

            if (!(h?.isLoaded() ?: true)) {
                // A null clip counts as loaded, so a watch is registered only on a real clip that
                // is not yet loaded.
                h?.watch(EventActionHandler(this, 2))
            }

            // Show upload progress while the clip has no video yet.

            val upload: Map<String, Any>? = h?.getField("upload") as? Map<String, Any>
            // The upload panel wins only while the clip has no videoURL and does have an upload
            // map; once a video URL exists, the preview is used even if upload data remains.
            val preview: String? = h?.getField("videoURL") as? String
            if (preview == null && upload != null) {

                // Show upload view.

                ui.uploadView.visibility = View.VISIBLE
                // Progress is read as a fraction scaled to percent, so 0.42 becomes 42; a missing
                // value gives 0.
                ui.progressBar.progress = ((upload["progress"] as? Number ?: 0).toFloat() * 100).toInt()
                // The state is compared in lowercase, a missing state counts as queued, and any
                // unrecognized state shows the done label.
                when ((upload["state"] as String? ?: "queued").lowercase(Locale.getDefault())) {
                    "paused" -> ui.label.setText(R.string.upload_state_paused)
                    "queued" -> ui.label.setText(R.string.upload_state_queued)
                    "error" -> ui.label.setText(R.string.upload_state_error)
                    "running" -> ui.label.setText(R.string.upload_state_running)
                    else -> ui.label.setText(R.string.upload_state_done)
                }

                // Reset video preview.

                previewRef = null
            } else {

                // Hide upload view.

                ui.uploadView.visibility = View.GONE

                // Set up video.

                previewRef = if (preview != null) UriReference(clip!!.key, Uri.parse(preview)) else null
            }
        }
}
