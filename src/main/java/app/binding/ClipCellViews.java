/*
 * Gathers a clip cell's views into typed final fields, with the ClipCell itself as the root that
 * getRoot returns. Nothing is looked up or checked here: each field holds exactly what the
 * constructor received, null included. Five fields are second names for views already held, so
 * code using either name reaches the same object and no alias can fall out of step.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.event.ClipCell;
import com.lanvalio.event.score.ScoreEnhancedView;

/**
 * Views of the clip cell; ClipCell looks them up itself in onFinishInflate, so there is no bind.
 */
public final class ClipCellViews implements ViewBinding {
    public final ClipCell rootView;

    public final ImageButton buttonComment;

    public final TextView clickCount;

    public final ConstraintLayout clicksBox;

    public final ConstraintLayout clockBox;

    /**
     * A ComposeView, so the comment area is Compose content hosted inside this view-based cell.
     */
    public final ComposeView commentContainer;

    public final TextView commentTextView;

    // The same view as commentTextView, under the name EventActionHandler uses
    public final TextView commentText;

    public final LinearLayoutCompat commentView;

    public final ImageButton favoriteButton;

    // The same view as favoriteButton, under the name ClipActionListener uses
    public final ImageButton favoriteIcon;

    public final View filterOverlay;

    public final ImageView imageView;

    public final TextView label;

    // The cell's three text lines under the names EventActionHandler hides while a comment shows:
    // the label, the time and the click count
    public final TextView titleView;

    public final TextView infoView;

    public final TextView detailView;

    public final ImageButton moreButton;

    public final ConstraintLayout multiClip;

    public final ConstraintLayout overlayView;

    public final ProgressBar progressBar;

    /**
     * Typed as the custom ScoreEnhancedView, so callers reach its members without casting.
     */
    public final ScoreEnhancedView scoreView;

    public final ImageButton shareButton;

    public final TextView timeView;

    public final ConstraintLayout uploadView;

    public final ConstraintLayout videoPreviewHolder;

    /**
     * Parameters follow alphabetical field order and aliases take none of their own; many share a
     * type, so swapping two, such as clicksBox and clockBox, still compiles and binds the wrong
     * views.
     */
    public ClipCellViews(ClipCell rootView, ImageButton buttonComment, TextView clickCount,
            ConstraintLayout clicksBox, ConstraintLayout clockBox, ComposeView commentContainer,
            TextView commentTextView, LinearLayoutCompat commentView, ImageButton favoriteButton,
            View filterOverlay, ImageView imageView, TextView label, ImageButton moreButton,
            ConstraintLayout multiClip, ConstraintLayout overlayView, ProgressBar progressBar,
            ScoreEnhancedView scoreView, ImageButton shareButton, TextView timeView,
            ConstraintLayout uploadView, ConstraintLayout videoPreviewHolder) {
        this.rootView = rootView;
        this.buttonComment = buttonComment;
        this.clickCount = clickCount;
        this.clicksBox = clicksBox;
        this.clockBox = clockBox;
        this.commentContainer = commentContainer;
        this.commentTextView = commentTextView;
        // commentText and favoriteIcon copy the same arguments as commentTextView and
        // favoriteButton, and since every field is final both names stay bound to one object for
        // the binding's lifetime.
        this.commentText = commentTextView;
        this.commentView = commentView;
        this.favoriteButton = favoriteButton;
        this.favoriteIcon = favoriteButton;
        this.filterOverlay = filterOverlay;
        this.imageView = imageView;
        this.label = label;
        // Assigned from label, timeView and clickCount in that order; swapping these lines would
        // compile yet change which view each name hides.
        this.titleView = label;
        this.infoView = timeView;
        this.detailView = clickCount;
        this.moreButton = moreButton;
        this.multiClip = multiClip;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
        this.scoreView = scoreView;
        this.shareButton = shareButton;
        this.timeView = timeView;
        this.uploadView = uploadView;
        this.videoPreviewHolder = videoPreviewHolder;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
