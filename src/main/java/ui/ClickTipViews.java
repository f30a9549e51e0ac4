/*
 * Holds the views of the click button overlay as final fields and exposes the root
 * ConstraintLayout through the ViewBinding interface. All fourteen views come in through the
 * constructor, which only stores them, so the class does no inflation or lookup of its own.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.video.ClipWindowView;

/**
 * Views of the click button overlay (R.layout.fragment_video_click): the button, its clip
 * timeline and the tap, drag and disabled tips. PlayerClipListener looks them up itself, so there
 * is no bind.
 */
public final class ClickTipViews implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView clickButton;

    // The time label under the timeline
    public final TextView titleView;

    public final ImageView tipAnchor;

    public final ImageView startTipClose;

    public final TextView disabledTip;

    public final ConstraintLayout dragTip;

    public final ImageView dragTipImage;

    public final TextView dragTipLabel;

    // The tap tip
    public final ConstraintLayout contentLayout;

    public final ImageView tapTipImage;

    public final TextView tapTipLabel;

    public final ConstraintLayout tipView;

    public final ClipWindowView clipView;

    /**
     * Every argument is stored without a null check, so a view the caller could not find stays
     * null in its field and fails only where it is used.
     */
    public ClickTipViews(ConstraintLayout root, ImageView clickButton, TextView titleView,
            ImageView tipAnchor, ImageView startTipClose, TextView disabledTip,
            ConstraintLayout dragTip, ImageView dragTipImage, TextView dragTipLabel,
            ConstraintLayout contentLayout, ImageView tapTipImage, TextView tapTipLabel,
            ConstraintLayout tipView, ClipWindowView clipView) {
        this.root = root;
        this.clickButton = clickButton;
        this.titleView = titleView;
        this.tipAnchor = tipAnchor;
        this.startTipClose = startTipClose;
        this.disabledTip = disabledTip;
        this.dragTip = dragTip;
        this.dragTipImage = dragTipImage;
        this.dragTipLabel = dragTipLabel;
        this.contentLayout = contentLayout;
        this.tapTipImage = tapTipImage;
        this.tapTipLabel = tapTipLabel;
        this.tipView = tipView;
        this.clipView = clipView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root object given to the constructor.
        return root;
    }
}
