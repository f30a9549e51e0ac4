/*
 * Wraps an already inflated event cell, whose root must be an EventCell, and gives callers direct
 * references to its child views. bind looks up a fixed list of IDs under the root through
 * ViewFinder.findChildView. It stops at the first ID that is not found and throws a
 * NullPointerException naming that resource; the constructor runs only after every lookup
 * succeeds. The constructor stores each view once and then copies some of them into a second or
 * third field. As a result, pairs such as contentView and marginView, or swipeLeftMenu and
 * deleteLayout, always hold the same object. Callers inflate the layout themselves and pass its
 * root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.EventCell;
import com.lanvalio.android.R;
import com.lanvalio.event.score.ScoreEnhancedView;

import util.ViewFinder;

/**
 * Binds the event cell (R.layout.cell_event), whose root is the EventCell itself; cell is the
 * same object as rootView.
 */
public final class EventCellBinding implements ViewBinding {
    /**
     * Typed as EventCell rather than View. bind casts its argument to EventCell only after all
     * child lookups have succeeded, so a root of another class fails with a ClassCastException at
     * the very end.
     */
    public final EventCell rootView;

    /**
     * Gets the same reference as rootView in the constructor, so code using either name reaches
     * one EventCell.
     */
    public final EventCell cell;

    /**
     * content_view is the first ID bind looks up, so a root that has none of the child views
     * reports content_view in its error.
     */
    public final RelativeLayout contentView;

    // The same view as contentView, under the names the swipe handlers use
    public final RelativeLayout contentLayout;

    /**
     * The constructor assigns contentView here as well, so contentView, contentLayout and
     * marginView are one RelativeLayout. bind looks up no separate ID for it.
     */
    public final RelativeLayout marginView;

    /**
     * Comes from R.id.thumbnail_image, and the thumbnail field further down is assigned this same
     * reference.
     */
    public final ImageView thumbnailImage;

    /**
     * Uses the app's own com.lanvalio.support.ImageView, not the imported
     * android.widget.ImageView. The fully qualified name keeps the two classes apart in this file.
     */
    public final com.lanvalio.support.ImageView imageView;

    public final com.lanvalio.support.ImageView shadowView;

    /**
     * Held as a plain View, so bind does no cast here and accepts a view of any class under
     * R.id.image_pager. Callers must cast before using pager methods.
     */
    public final View imagePager;

    public final ViewPager2 eventPager;

    /**
     * The tabLayout field holds this same TabLayout.
     */
    public final TabLayout pageIndicator;

    public final ConstraintLayout videoPreviewHolder;

    public final View overlayView;

    public final View secondaryOverlayView;

    public final View loadingOverlayAnchor;

    public final TextView nameText;

    public final TextView titleView;

    public final TextView locationText;

    public final TextView dateText;

    public final TextView shortDateText;

    public final View liveIndicator;

    public final View recordingIndicator;

    public final ScoreEnhancedView scoreView;

    public final ImageView lockIcon;

    /**
     * Declared as ImageButton, so the view under R.id.duplicate_button must be one, or bind throws
     * a ClassCastException at the cast.
     */
    public final ImageButton duplicateButton;

    public final View swipeRightMenu;

    // The same view as swipeRightMenu
    public final View editLayout;

    public final View swipeRightButton;

    public final ImageView swipeRightIcon;

    public final View swipeLeftMenu;

    // The same view as swipeLeftMenu
    public final View deleteLayout;

    public final View swipeLeftButton;

    public final View companyEventsButton;

    public final View companyEventsPanel;

    public final View companyButton;

    public final ImageView companyLogoImage;

    /**
     * Comes from R.id.logo_view, a different ID from the one companyLogoImage uses.
     */
    public final View logoView;

    public final TextView moreEventsCountText;

    // The same views under the names the event lists use
    public final ImageView thumbnail;

    /**
     * Assigned pageIndicator in the constructor.
     */
    public final TabLayout tabLayout;

    /**
     * Assigned companyEventsPanel, not companyEventsButton, in the constructor.
     */
    public final View companyEventsView;

    /**
     * Takes one parameter per distinct view and fills the alias fields from those parameters, so a
     * caller can never pass mismatched views for, say, contentView and marginView. It checks
     * nothing itself; the guarantee that no field is null comes from bind.
     */
    public EventCellBinding(EventCell rootView, RelativeLayout contentView,
            ImageView thumbnailImage, com.lanvalio.support.ImageView imageView,
            com.lanvalio.support.ImageView shadowView, View imagePager, ViewPager2 eventPager,
            TabLayout pageIndicator, ConstraintLayout videoPreviewHolder, View overlayView,
            View secondaryOverlayView, View loadingOverlayAnchor, TextView nameText,
            TextView titleView, TextView locationText, TextView dateText, TextView shortDateText,
            View liveIndicator, View recordingIndicator, ScoreEnhancedView scoreView,
            ImageView lockIcon, ImageButton duplicateButton, View swipeRightMenu,
            View swipeRightButton, ImageView swipeRightIcon, View swipeLeftMenu,
            View swipeLeftButton, View companyEventsButton, View companyEventsPanel,
            View companyButton, ImageView companyLogoImage, View logoView,
            TextView moreEventsCountText) {
        this.rootView = rootView;
        this.cell = rootView;
        this.contentView = contentView;
        this.contentLayout = contentView;
        this.marginView = contentView;
        this.thumbnailImage = thumbnailImage;
        this.imageView = imageView;
        this.shadowView = shadowView;
        this.imagePager = imagePager;
        this.eventPager = eventPager;
        this.pageIndicator = pageIndicator;
        this.tabLayout = pageIndicator;
        this.thumbnail = thumbnailImage;
        this.companyEventsView = companyEventsPanel;
        this.videoPreviewHolder = videoPreviewHolder;
        this.overlayView = overlayView;
        this.secondaryOverlayView = secondaryOverlayView;
        this.loadingOverlayAnchor = loadingOverlayAnchor;
        this.nameText = nameText;
        this.titleView = titleView;
        this.locationText = locationText;
        this.dateText = dateText;
        this.shortDateText = shortDateText;
        this.liveIndicator = liveIndicator;
        this.recordingIndicator = recordingIndicator;
        this.scoreView = scoreView;
        this.lockIcon = lockIcon;
        this.duplicateButton = duplicateButton;
        this.swipeRightMenu = swipeRightMenu;
        this.editLayout = swipeRightMenu;
        this.swipeRightButton = swipeRightButton;
        this.swipeRightIcon = swipeRightIcon;
        this.swipeLeftMenu = swipeLeftMenu;
        this.deleteLayout = swipeLeftMenu;
        this.swipeLeftButton = swipeLeftButton;
        this.companyEventsButton = companyEventsButton;
        this.companyEventsPanel = companyEventsPanel;
        this.companyButton = companyButton;
        this.companyLogoImage = companyLogoImage;
        this.logoView = logoView;
        this.moreEventsCountText = moreEventsCountText;
    }

    /**
     * Each step writes its ID into id before the lookup, so when a null check breaks out of the
     * labelled block, id still holds the ID that failed. For example, if content_view is found but
     * thumbnail_image is not, id equals R.id.thumbnail_image at the break. The exception message
     * then ends with that resource's full name.
     */
    public static EventCellBinding bind(View rootView) {
        int id;
        // Every failed check leaves this block with break, which skips the return and lands on the
        // shared error path below. That path is reached only on failure.
        missingId: {
            id = R.id.content_view;
            // The cast runs before the null check, and a null casts without error. A view that
            // exists under this ID but has another class therefore throws a ClassCastException
            // here, not the missing-view NullPointerException.
            RelativeLayout contentView = (RelativeLayout) ViewFinder.findChildView(id, rootView);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = (ImageView) ViewFinder.findChildView(id, rootView);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.image_view;
            com.lanvalio.support.ImageView imageView = (com.lanvalio.support.ImageView) ViewFinder.findChildView(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            com.lanvalio.support.ImageView shadowView = (com.lanvalio.support.ImageView) ViewFinder.findChildView(id, rootView);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.image_pager;
            View imagePager = ViewFinder.findChildView(id, rootView);
            if (imagePager == null) {
                break missingId;
            }

            id = R.id.event_pager;
            ViewPager2 eventPager = (ViewPager2) ViewFinder.findChildView(id, rootView);
            if (eventPager == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            TabLayout pageIndicator = (TabLayout) ViewFinder.findChildView(id, rootView);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.video_preview_holder;
            ConstraintLayout videoPreviewHolder = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (videoPreviewHolder == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            View overlayView = ViewFinder.findChildView(id, rootView);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.secondary_overlay_view;
            View secondaryOverlayView = ViewFinder.findChildView(id, rootView);
            if (secondaryOverlayView == null) {
                break missingId;
            }

            id = R.id.loading_overlay_anchor;
            View loadingOverlayAnchor = ViewFinder.findChildView(id, rootView);
            if (loadingOverlayAnchor == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) ViewFinder.findChildView(id, rootView);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.location_text;
            TextView locationText = (TextView) ViewFinder.findChildView(id, rootView);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = (TextView) ViewFinder.findChildView(id, rootView);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.short_date_text;
            TextView shortDateText = (TextView) ViewFinder.findChildView(id, rootView);
            if (shortDateText == null) {
                break missingId;
            }

            id = R.id.live_indicator;
            View liveIndicator = ViewFinder.findChildView(id, rootView);
            if (liveIndicator == null) {
                break missingId;
            }

            id = R.id.recording_indicator;
            View recordingIndicator = ViewFinder.findChildView(id, rootView);
            if (recordingIndicator == null) {
                break missingId;
            }

            id = R.id.score_view;
            ScoreEnhancedView scoreView = (ScoreEnhancedView) ViewFinder.findChildView(id, rootView);
            if (scoreView == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            ImageView lockIcon = (ImageView) ViewFinder.findChildView(id, rootView);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.duplicate_button;
            ImageButton duplicateButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (duplicateButton == null) {
                break missingId;
            }

            id = R.id.swipe_right_menu;
            View swipeRightMenu = ViewFinder.findChildView(id, rootView);
            if (swipeRightMenu == null) {
                break missingId;
            }

            id = R.id.swipe_right_button;
            View swipeRightButton = ViewFinder.findChildView(id, rootView);
            if (swipeRightButton == null) {
                break missingId;
            }

            id = R.id.swipe_right_icon;
            ImageView swipeRightIcon = (ImageView) ViewFinder.findChildView(id, rootView);
            if (swipeRightIcon == null) {
                break missingId;
            }

            id = R.id.swipe_left_menu;
            View swipeLeftMenu = ViewFinder.findChildView(id, rootView);
            if (swipeLeftMenu == null) {
                break missingId;
            }

            id = R.id.swipe_left_button;
            View swipeLeftButton = ViewFinder.findChildView(id, rootView);
            if (swipeLeftButton == null) {
                break missingId;
            }

            id = R.id.company_events_button;
            View companyEventsButton = ViewFinder.findChildView(id, rootView);
            if (companyEventsButton == null) {
                break missingId;
            }

            id = R.id.company_events_panel;
            View companyEventsPanel = ViewFinder.findChildView(id, rootView);
            if (companyEventsPanel == null) {
                break missingId;
            }

            id = R.id.company_button;
            View companyButton = ViewFinder.findChildView(id, rootView);
            if (companyButton == null) {
                break missingId;
            }

            id = R.id.company_logo_image;
            ImageView companyLogoImage = (ImageView) ViewFinder.findChildView(id, rootView);
            if (companyLogoImage == null) {
                break missingId;
            }

            id = R.id.logo_view;
            View logoView = ViewFinder.findChildView(id, rootView);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.more_events_count_text;
            TextView moreEventsCountText = (TextView) ViewFinder.findChildView(id, rootView);
            if (moreEventsCountText == null) {
                break missingId;
            }

            // Reached only after all 32 lookups return a view. The cast of rootView to EventCell
            // is the last check made.
            return new EventCellBinding((EventCell) rootView, contentView, thumbnailImage,
                    imageView, shadowView, imagePager, eventPager, pageIndicator,
                    videoPreviewHolder, overlayView, secondaryOverlayView, loadingOverlayAnchor,
                    nameText, titleView, locationText, dateText, shortDateText, liveIndicator,
                    recordingIndicator, scoreView, lockIcon, duplicateButton, swipeRightMenu,
                    swipeRightButton, swipeRightIcon, swipeLeftMenu, swipeLeftButton,
                    companyEventsButton, companyEventsPanel, companyButton, companyLogoImage,
                    logoView, moreEventsCountText);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message. This call runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // The throw happens before any binding object exists, so no partly filled binding ever
        // reaches a caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Returns the EventCell itself, which meets the View return type that ViewBinding
        // requires.
        return rootView;
    }
}
