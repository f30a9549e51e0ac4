/*
 * Holds every control of the video player overlay under a ConstraintLayout root. Most views arrive
 * as constructor arguments, while four moment panels are looked up from that root inside the
 * constructor. Several views are stored under two or three field names that point at one object,
 * for example momentMarkerView, timeBar and markerView, so a change made through one name is seen
 * through the others. getRoot returns rootLayout, and the constructor does not check any passed
 * view for null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.SwipeView;
import com.lanvalio.video.MomentMarkerView;

import util.ViewFinder;

public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final TextView adIndicator;

    public final RelativeLayout bottomBar;

    public final TextView cameraCount;

    public final TextView clickBait;

    public final ImageButton closeButton;

    public final ImageButton downloadButton;

    /**
     * Typed View, as are progress, progressBackground and separator, so only View methods are
     * reachable on these without a cast.
     */
    public final View downloadProgress;

    public final TextView durationLabel;

    public final TextView durationLabelSizer;

    public final TextView eventDesc;

    public final TextView eventName;

    public final ImageView fastBackward;

    public final ImageView fastForward;

    public final ImageButton favoriteButton;

    public final ImageView knob;

    public final ProgressBar loadingBar;

    public final MediaRouteButton mediaRouteButton;

    public final MomentMarkerView momentMarkerView;

    // The same view as momentMarkerView, under the names the player listeners use
    public final MomentMarkerView timeBar;

    public final MomentMarkerView markerView;

    public final ImageButton play;

    public final ImageButton playlistButton;

    public final View progress;

    public final View progressBackground;

    public final ImageButton reelButton;

    public final ImageButton scoreButton;

    public final View separator;

    public final ImageButton shareButton;

    public final ImageView silkscreen;

    public final ImageView sponsorImage;

    public final ImageView sponsorImage2;

    public final ImageView sponsorImage3;

    public final ConstraintLayout sponsorLogoContainer;

    public final SwipeView swipeView;

    public final ImageButton tagButton;

    public final TextView timeLabel;

    public final TextView timeLabelSizer;

    public final ConstraintLayout topBar;

    public final RecyclerView viewList;

    public final ConstraintLayout viewSelector;

    public final ImageButton viewsButton;

    public final ConstraintLayout viewsHolder;

    // The same views under the names VideoPlayerActivity and HideControlsListener use
    public final TextView titleView;

    public final TextView dateView;

    public final ConstraintLayout controlsView;

    public final ImageView logo;

    // The moment panels, hidden while a live stream, an ad or a reel plays; looked up here, as
    // VideoController builds this binding from its own lookups
    public final View momentInfoView;

    public final View momentActionsView;

    public final View momentNavigationView;

    public final View momentOptionsView;

    /**
     * Parameters follow the field order, and many share a type, among them ten ImageButtons, nine
     * TextViews and seven ImageViews. Swapping two same-typed arguments still compiles and binds
     * each view under the wrong name.
     */
    public PlayerControlsBinding(ConstraintLayout rootLayout, TextView adIndicator, RelativeLayout bottomBar,
            TextView cameraCount, TextView clickBait, ImageButton closeButton, ImageButton downloadButton,
            View downloadProgress, TextView durationLabel, TextView durationLabelSizer,
            TextView eventDesc, TextView eventName, ImageView fastBackward, ImageView fastForward,
            ImageButton favoriteButton, ImageView knob, ProgressBar loadingBar,
            MediaRouteButton mediaRouteButton, MomentMarkerView momentMarkerView, ImageButton play,
            ImageButton playlistButton, View progress, View progressBackground,
            ImageButton reelButton, ImageButton scoreButton, View separator,
            ImageButton shareButton, ImageView silkscreen, ImageView sponsorImage, ImageView sponsorImage2,
            ImageView sponsorImage3, ConstraintLayout sponsorLogoContainer, SwipeView swipeView,
            ImageButton tagButton, TextView timeLabel, TextView timeLabelSizer,
            ConstraintLayout topBar, RecyclerView viewList, ConstraintLayout viewSelector,
            ImageButton viewsButton, ConstraintLayout viewsHolder) {
        this.rootLayout = rootLayout;
        this.adIndicator = adIndicator;
        this.bottomBar = bottomBar;
        this.cameraCount = cameraCount;
        this.clickBait = clickBait;
        this.closeButton = closeButton;
        this.downloadButton = downloadButton;
        this.downloadProgress = downloadProgress;
        this.durationLabel = durationLabel;
        this.durationLabelSizer = durationLabelSizer;
        this.eventDesc = eventDesc;
        this.eventName = eventName;
        this.fastBackward = fastBackward;
        this.fastForward = fastForward;
        this.favoriteButton = favoriteButton;
        this.knob = knob;
        this.loadingBar = loadingBar;
        this.mediaRouteButton = mediaRouteButton;
        this.momentMarkerView = momentMarkerView;
        // All three names hold one MomentMarkerView, so anything set through timeBar or markerView
        // acts on momentMarkerView too.
        this.timeBar = momentMarkerView;
        this.markerView = momentMarkerView;
        this.play = play;
        this.playlistButton = playlistButton;
        this.progress = progress;
        this.progressBackground = progressBackground;
        this.reelButton = reelButton;
        this.scoreButton = scoreButton;
        this.separator = separator;
        this.shareButton = shareButton;
        this.silkscreen = silkscreen;
        this.sponsorImage = sponsorImage;
        this.sponsorImage2 = sponsorImage2;
        this.sponsorImage3 = sponsorImage3;
        this.sponsorLogoContainer = sponsorLogoContainer;
        this.swipeView = swipeView;
        this.tagButton = tagButton;
        this.timeLabel = timeLabel;
        this.timeLabelSizer = timeLabelSizer;
        this.topBar = topBar;
        this.viewList = viewList;
        this.viewSelector = viewSelector;
        this.viewsButton = viewsButton;
        this.viewsHolder = viewsHolder;
        // These aliases are assigned from the same parameters as their source fields. Changing one
        // assignment without its pair would leave the two names pointing at different views.
        this.titleView = eventName;
        this.dateView = eventDesc;
        this.controlsView = viewSelector;
        this.logo = silkscreen;
        // Unlike the passed views, these lookups are not checked, and they use the rootLayout
        // parameter directly. A layout lacking one of these IDs leaves that field with whatever
        // ViewFinder returns for a missing child, which the bind methods in this package treat as
        // null, so callers should test a panel before using it.
        this.momentInfoView = ViewFinder.findChildView(R.id.moment_info_view, rootLayout);
        this.momentActionsView = ViewFinder.findChildView(R.id.moment_actions_view, rootLayout);
        this.momentNavigationView = ViewFinder.findChildView(R.id.moment_navigation_view, rootLayout);
        this.momentOptionsView = ViewFinder.findChildView(R.id.moment_options_view, rootLayout);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
