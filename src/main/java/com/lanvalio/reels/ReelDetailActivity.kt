/*
 * Shows one reel as a scrolling list of clips, with cancel/close and done footer buttons and a
 * download action button. onCreate checks six required views, sets up the list, reads the reel key
 * and any passed clips, shows a wait view, then either fetches the reel and populates the list or,
 * when there is no key, asks for the keyboard and populates at once. populateItems rebuilds the
 * adapter list and submits it through the adapter's differ. The loading and hasVideoClips setters
 * post a refresh of the footer and download button to the main thread. The enter transition is
 * postponed in onCreate and started after the list is first populated.
 */
package com.lanvalio.reels

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.PostCellBinding
import com.lanvalio.android.R
import com.lanvalio.common.SliceView
import app.core.BaseActivity
import app.core.VideoDownloadTask
import app.billing.AppState
import app.reels.ReelDetailAdapter
import app.reels.ReelDetailClickListener
import reel.ReelDownloader
import app.reels.ReelRecord
import app.reels.ReelStatus
import app.reels.ReelUtils
import util.ViewFinder

class ReelDetailActivity : BaseActivity() {

    companion object {
        @JvmField
        val ZERO = 0
    }

    lateinit var binding: PostCellBinding
    lateinit var adapter: ReelDetailAdapter
    @JvmField var reelState: ReelRecord? = null

    /**
     * Each assignment, even of the same value, posts a refresh of both button groups to the main
     * looper, so the views change on the main thread whatever thread set the flag.
     */
    var loading: Boolean = false
        set(value) {
            field = value

            Handler(Looper.getMainLooper())
                .post { updateFooterButtons(); updateDownloadButton() }
        }

    var hasVideoClips: Boolean = false
        set(value) {
            field = value

            Handler(Looper.getMainLooper())
                .post { updateFooterButtons(); updateDownloadButton() }
        }

    /**
     * Clips passed in params; populateItems appends them after the reel's own playlist.
     */
    var videoClips: ArrayList<Map<String, Any?>>? = null
    @JvmField var reelName: String? = null
    /**
     * Read by the list's layout manager on every scroll check, so changing it takes effect at
     * once.
     */
    @JvmField var canScroll: Boolean = true
    @JvmField var reelKey: String? = null

    /**
     * Only permission results with this request code are passed on to permissionCallback.
     */
    @JvmField val permissionRequestCode: Int = 1
    @JvmField val downloader: ReelDownloader = ReelDownloader(AppState.context)

    /**
     * Set true only when the screen opens without a reel key.
     */
    var waitingForKeyboard = false
    /**
     * actionButton and sliceView are styled by updateDownloadButton only while they are non-null.
     */
    var actionButton: ImageButton? = null
    var sliceView: SliceView? = null
    var downloadButtonContainer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_reel_detail, null, false)
        // Id of the first required view that could not be found
        var missingId = com.facebook.login.R.id.cancel_button
        val cancelButton = ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, view) as Button?
        if (cancelButton != null) {
            missingId = R.id.done_button
            val doneButton = ViewFinder.findChildView(R.id.done_button, view) as Button?
            if (doneButton != null) {
                missingId = R.id.progressBar
                val progressBar = ViewFinder.findChildView(R.id.progressBar, view) as ProgressBar?
                if (progressBar != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = ViewFinder.findChildView(R.id.recycler_view, view) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.reelToolbar
                        val reelToolbar = ViewFinder.findChildView(R.id.reelToolbar, view) as RelativeLayout?
                        if (reelToolbar != null) {
                            missingId = R.id.waitView
                            val waitView = ViewFinder.findChildView(R.id.waitView, view) as FrameLayout?
                            if (waitView != null) {
                                binding = PostCellBinding(
                                    view as ConstraintLayout, cancelButton, doneButton, progressBar,
                                    recyclerView, reelToolbar, waitView
                                )
                                setContentView(binding.root)
                                (binding.avatarView as Button).setOnClickListener { dismiss() }
                                (binding.actionLayout as Button).setOnClickListener(ReelDetailClickListener(this, 1))

                                adapter = ReelDetailAdapter(this)
                                (binding.bodyView as RecyclerView).apply {
                                    // The anonymous layout manager checks canScroll each time, so
                                    // scrolling can be locked without replacing the manager.
                                    layoutManager = object : LinearLayoutManager(this@ReelDetailActivity) {
                                        override fun canScrollVertically(): Boolean {
                                            return canScroll
                                        }
                                    }

                                    adapter = this@ReelDetailActivity.adapter
                                }
                                (binding.bodyView as RecyclerView).setRecyclerListener { holder ->
                                    (holder.itemView as? ReelClipCell)?.stopLoopPlayback()
                                }
                                // With change animations off, an updated item is redrawn in place
                                // rather than crossfaded.
                                val itemAnimator = (binding.bodyView as RecyclerView).itemAnimator
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                                // The intent extra takes precedence; params is used only when the
                                // extra is absent.
                                var key = intent.getStringExtra("reelKey")
                                if (key == null) {
                                    // containsKey comes before getValue because getValue throws
                                    // for a missing key; params that is not a map acts as an empty
                                    // one.
                                    key = if ((params as? Map<String, Any?> ?: emptyMap()).containsKey("reelKey")) {
                                        (params as? Map<String, Any?> ?: emptyMap()).getValue("reelKey") as? String
                                    } else {
                                        null
                                    }
                                }
                                reelKey = key
                                if ((params as? Map<String, Any?> ?: emptyMap()).containsKey("videoClips"))
                                    videoClips = (params as? Map<String, Any?> ?: emptyMap()).getValue("videoClips") as? ArrayList<Map<String, Any?>>
                                showWaitView()

                                val currentKey = reelKey
                                if (currentKey != null) {
                                    // populateItems runs in the fetch callback; if the record is
                                    // not a ReelRecord, reelState stays null and only the passed
                                    // clips are listed.
                                    ReelUtils.fetchReel(currentKey) { record ->
                                        reelState = record as? ReelRecord
                                        populateItems()
                                    }
                                } else {
                                    waitingForKeyboard = true
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                                    populateItems()
                                }
                                // The transition stays postponed until populateItems posts
                                // startPostponedEnterTransition.
                                postponeEnterTransition()
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode)
            permissionCallback?.onPermissionResult(requestCode, grantResults)
    }

    /**
     * Three styles: Running shrinks the button to 0.85 and shows the spinning slice; Completed
     * with an unchanged source makes it orange at full size; any other status, including no reel
     * (None), sets 0.95 white and hides the slice.
     */
    fun updateDownloadButton() {
        val reelState = reelState
        val status = reelState?.getConversionStatus() ?: ReelStatus.None
        if (status == ReelStatus.Running) {
            // The guard starts the spin once, since spinWaitView schedules its own next turn.
            if (animating.not()) {
                animating = true
                spinWaitView()
            }
            actionButton?.apply {
                scaleX = 0.85f
                scaleY = 0.85f
                setBackgroundResource(R.drawable.back_reel_button_white)
                setColorFilter(ContextCompat.getColor(this@ReelDetailActivity, R.color.colorAccent))
            }
            sliceView?.apply {
                scaleX = 1.0f
                scaleY = 1.0f
                alpha = 1.0f
            }
        } else if (status == ReelStatus.Completed && reelState?.isSourceUnchanged() == true) {
            animating = false
            actionButton?.apply {
                scaleX = 1.0f
                scaleY = 1.0f
                setBackgroundResource(R.drawable.back_reel_button_orange)
                setColorFilter(ContextCompat.getColor(this@ReelDetailActivity, R.color.white))
            }
            sliceView?.apply { alpha = 0.0f }
        } else {
            animating = false
            actionButton?.apply {
                scaleX = 0.95f
                scaleY = 0.95f
                setBackgroundResource(R.drawable.back_reel_button_white)
                setColorFilter(ContextCompat.getColor(this@ReelDetailActivity, R.color.colorAccent))
            }
            sliceView?.apply {
                alpha = 0.0f
            }
        }
        // With loading false, no passed clips and at least one keyed clip, the button is enabled
        // at alpha 1; any one of those three failing disables it and dims the container to 0.7.
        val enabled = !(loading || hasVideoClips || adapter.keyedClips().isEmpty())
        actionButton?.isEnabled = enabled
        downloadButtonContainer?.alpha = if (enabled) 1.0f else 0.7f
    }

    /**
     * While true the slice keeps spinning; clearing it stops the loop after the turn in progress
     * ends.
     */
    @JvmField var animating = false

    /**
     * Each call rotates the slice 360 degrees over 600 ms and, at the end, starts another turn if
     * animating is still set; it does nothing when sliceView is null.
     */
    fun spinWaitView() {
        (sliceView ?: return).animate().also {
            it.rotationBy(360.0f)
            it.withEndAction { if (animating) spinWaitView() }
            it.setDuration(600L)
        }
    }

    /**
     * The done button needs a non-empty reel name and either loading or passed clips; the other
     * button reads cancel in that state and close otherwise.
     */
    fun updateFooterButtons() {
        val showBoth = loading || hasVideoClips

        (binding.actionLayout as Button).isEnabled = reelName?.isNotEmpty() == true && showBoth

        (binding.avatarView as Button).setText(resources.getString(if (showBoth) R.string.cancel else R.string.close))
    }

    fun populateItems() {
        val newClips: MutableList<Map<String, Any?>> = mutableListOf()
        val reel = reelState
        if (reel != null) {
            reelName = reel.getField("name") as? String
            // The reel's playlist goes first, so passed clips always follow it.
            newClips.addAll(reelState!!.playlist as ArrayList<Map<String, Any?>>)
        }
        val clips = videoClips
        if (clips != null) {
            for (clip in clips) {
                newClips.add(clip)
            }
            // Only set when clips were passed; its setter posts a refresh of the buttons.
            hasVideoClips = (videoClips?.size ?: 0) > 0
        }

        val items = adapter.clips
        // Two leading items, the clips, then one trailing item
        items.clear()
        items.add(0, HashMap<String, Any?>())
        items.add(1, HashMap<String, Any?>())
        for (clip in newClips) {
            items.add(clip)
        }
        items.add(HashMap<String, Any?>())

        // Each item gets its list index as a Long for both volatileID and position, so the
        // placeholders are numbered too.
        for (index in 0 until items.size) {
            val item = items[index] as MutableMap<String, Any>
            item["volatileID"] = index.toLong()
            item["position"] = index.toLong()

            // With one clip the list has four items, so item 0 takes the thumbnail of item 2, the
            // first clip; with no clips the list has only three items and nothing is copied.
            if (index == 0 && items.size > 3) {
                item["thumbnailURL"] = (items[2] as Map<String, Any>).getValue("thumbnailURL")
            }
        }

        adapter.differ.submitList(items, null)

        // Posting runs the transition after the current main-thread work, starting the one
        // postponed in onCreate.
        Handler(Looper.getMainLooper()).post { startPostponedEnterTransition() }
    }

    @JvmField var permissionCallback: VideoDownloadTask? = null

    /**
     * Stops watching the reel, detaches this screen from the shared preview loader's listener and
     * source, and stops the preview cell's looping playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        reelState?.unwatch()

        AppState.videoPreviewLoader.sizeListener = null
        AppState.videoPreviewLoader.bindSource(null)

        adapter.previewCell?.stopLoopPlayback()
    }

    fun dismiss() {
        finishAfterTransition()
    }

    fun hideLoading() = hideWaitView()

    /**
     * updateDownloadButton sets this container's alpha to show whether the action is enabled.
     */
    fun setButtonDownloadContainer(container: View?) {
        downloadButtonContainer = container
    }
}
