/*
 * Hosts one favorite event row. It binds its child views after inflation, wires click and swipe
 * listeners, and exposes the preview holder and URI through VideoHolder. The horizontal swipe
 * lives in two places, mState and the left margin of contentView, and slideOut and resetLeftMargin
 * change both together while FavoriteCellAnimator handles each animation frame. The row's clip
 * supplies the key and comments that refresh passes to a per-cell comments view model, and setTags
 * fills up to five coloured tag boxes. onFinishInflate must run before any member that touches ui.
 */
package com.lanvalio

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.binding.FavoriteEventCellBinding
import app.comments.EventCommentsViewModel
import app.compose.ComposeLambda
import app.core.TagItem
import app.core.UriReference
import app.core.VideoHolder
import app.lifecycle.Database
import h9.v_2
import app.billing.AppState
import app.billing.Moment
import app.billing.PlayableEvent
import app.ui2.FavoriteCellListener
import app.ui2.FavoriteCellAnimator
import app.ui2.FavoriteCellClickListener
import app.ui2.SwipeSide
import app.ui2.FavoriteSwipeTouchListener
import kotlin.math.ceil

class FavoriteCell : ConstraintLayout, VideoHolder {
    /**
     * Screen density from the system resources turns dp into pixels; 5*scale gives the corner
     * radii and the swipe inset.
     */
    val scale: Float = Resources.getSystem().displayMetrics.density
    var mConfigurationManager = AppState.configurationManager
    var clip: Moment? = null
    var event: PlayableEvent? = null
    /**
     * None when the content sits at margin 0 and Left once slideOut has started; resetLeftMargin
     * always returns it to None.
     */
    var mState: SwipeSide = SwipeSide.None
    var mNotifiedSwipe = false
    var listener: FavoriteCellListener? = null
    var mPreview: UriReference? = null
    /**
     * Set in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ui: FavoriteEventCellBinding
    /**
     * Holds the boxes tag1 to tag5 in order, added in onFinishInflate; setTags indexes them 0 to 4
     * by the number of tags shown so far.
     */
    var tagViews = mutableListOf<View>()
    var viewModel: EventCommentsViewModel? = null

    /**
     * Slides the content back to margin 0 and marks the cell unswiped; the state is cleared even
     * when the margin is already 0 and nothing else changes.
     */
    fun resetLeftMargin(animated: Boolean) {
        mState = SwipeSide.None
        val params = ui.contentView.layoutParams as LayoutParams
        val leftMargin = params.leftMargin
        if (leftMargin == 0) {
            return
        }
        // The animated path tweens the margin from its current value to 0 over 300 ms. The direct
        // path zeroes the left and right margins and reassigns the params so the change is laid
        // out.
        if (animated) {
            ValueAnimator.ofInt(leftMargin, 0).apply {
                duration = 300
                interpolator = DecelerateInterpolator(1.1f)
                addUpdateListener(FavoriteCellAnimator(this@FavoriteCell, 0))
                start()
            }
        } else {
            val params = ui.contentView.layoutParams as LayoutParams
            params.setMargins(0, params.topMargin, 0, params.bottomMargin)
            ui.contentView.layoutParams = params
        }
    }

    /**
     * Returns without doing anything if there is no clip or the clip has no key.
     */
    fun refresh() {
        val key = this.clip?.key ?: return
        // This is null when the clip has no comments field or the field is not a map, and the view
        // model is still called.
        val comments = this.clip?.getField("comments") as? Map<String, Any?>
        // Converts the comment view's height from pixels to dp, rounded up. For example, 301 px at
        // density 2.0 gives ceil(150.5) = 151.
        val maxLength = ceil(ui.commentView.height / Resources.getSystem().displayMetrics.density).toInt()
        this.viewModel?.maxLength = maxLength
        this.viewModel?.loadComments(key, comments)
        this.viewModel?.reportingFlag?.value = true
    }

    /**
     * Toggles the swipe. From None it slides the content left to uncover the right button;
     * otherwise it animates back to 0.
     */
    fun slideOut() {
        if (this.mState == SwipeSide.None) {
            // The state is set before the animation starts, so a second call while it runs takes
            // the reset path.
            this.mState = SwipeSide.Left
            // The offset is the button width less a 5 dp inset. For example, a 240 px button at
            // density 3 gives 240 - 15 = 225, so the margin animates to -225.
            val px = ui.rightButton.width - scale*5
            val params = ui.contentView.layoutParams as LayoutParams
            val leftMargin = params.leftMargin
            ValueAnimator.ofInt(leftMargin, px.toInt() * -1).apply {
                duration = 300
                interpolator = DecelerateInterpolator(1.1f)
                addUpdateListener(FavoriteCellAnimator(this@FavoriteCell, 1))
                start()
            }
        } else {
            resetLeftMargin(true)
        }
    }

    /**
     * Null when there is no clip or the value read under eventID is not a String.
     */
    val eventKey: String?
        get() = this.clip?.getOr("", "eventID") as? String

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getHolderView(): ViewGroup = ui.previewHolder

    val key: String?
        get() = this.clip?.key

    override fun getVideoPreview(): UriReference? = this.mPreview

    /**
     * The integer given to each FavoriteCellClickListener selects its action, and rightButton and
     * eventInfo share action 0.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Initialize ui
        ui = FavoriteEventCellBinding.bind(this)

        // Add listeners
        ui.rightButton.setOnClickListener(FavoriteCellClickListener(this,
            0)
        )
        ui.rightButton.cornerRadius = 5*scale
        ui.eventInfo.setOnClickListener(FavoriteCellClickListener(this,
            0)
        )
        // Swipes are detected on the thumbnail, not on the whole cell.
        ui.thumb.setOnTouchListener(FavoriteSwipeTouchListener(this))
        ui.moreButton.setOnClickListener(FavoriteCellClickListener(this,
            1)
        )
        ui.eventName.setOnClickListener(FavoriteCellClickListener(this,
            2)
        )
        ui.thumb.cornerRadius = 5*scale

        // Add event tags
        tagViews.add(ui.tag1Box)
        tagViews.add(ui.tag2Box)
        tagViews.add(ui.tag3Box)
        tagViews.add(ui.tag4Box)
        tagViews.add(ui.tag5Box)

        // Set up the comments view model and its compose content
        viewModel = EventCommentsViewModel(true)
        viewModel?.analytics = Analytics.getInstance(this@FavoriteCell.context)
        ui.commentContainer.setContent(
            v_2.c0(1069582336, ComposeLambda(this, 10), true)
        )

        // Add remaining listeners
        ui.commentButton.setOnClickListener(FavoriteCellClickListener(this,
            3)
        )
        ui.commentTextView.setOnClickListener(FavoriteCellClickListener(this,
            4)
        )
    }

    /**
     * Shows up to five tag boxes for tags set to true; a null map hides the whole container.
     */
    fun setTags(tags: Map<String, Boolean>?) {
        if (tags == null) {
            ui.tagContainer.visibility = View.GONE
            return
        }

        var shown = 0
        val visible = tags.size
        // If the cached user has a customTags map, only tags named in it are shown, walking
        // TagItem.allColors; otherwise TagItem.defaultColors is walked and every set tag is shown.
        val loginItems = AppState.loginManager.getCachedUser()
        val tagItems = loginItems?.get("customTags") as? Map<String, Any>
        if (tagItems != null) {
            for (tagItem in TagItem.allColors) {
                // A tag counts only when its value is exactly true. The order of the colour list,
                // not of the map, decides which box each tag takes, and the check shown < 5 keeps
                // the index within the five boxes.
                if (tags.containsKey(tagItem.tagName) && tags[tagItem.tagName] == true) {
                    if (tagItems.containsKey(tagItem.tagName) && shown < 5) {
                        tagViews[shown].visibility = View.VISIBLE
                        val background = Database.createTagColor(tagItem,
                            context
                        ).background
                        // A box keeps its previous background when none comes back.
                        background?.let{ tagViews[shown].background = it }
                        shown += 1
                    }
                }
            }
        } else {
            for (tagItem in TagItem.defaultColors) {
                if (tags.containsKey(tagItem.tagName) && tags[tagItem.tagName] == true) {
                    if (shown < 5) {
                        tagViews[shown].visibility = View.VISIBLE
                        val background = Database.createTagColor(tagItem,
                            context
                        ).background
                        background?.let{ tagViews[shown].background = it }
                        shown += 1
                    }
                }
            }
        }

        // Hide unused tag boxes
        while (shown < 5) {
            tagViews[shown].visibility = View.GONE
            shown += 1
        }
        // The container's visibility depends on how many entries the map has, not on how many
        // boxes were shown.
        ui.tagContainer.visibility = if (visible > 0) View.VISIBLE else View.GONE
    }
}
