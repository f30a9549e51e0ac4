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

import com.lanvalio.support.SwipeView;
import com.lanvalio.video.MomentMarkerView;

/**
 * A binding for one layout with 41 child views. Each constructor argument maps by position to the
 * field of the same name, so adding or reordering a parameter means updating every caller.
 */
public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final RelativeLayout textLayout;

    public final TextView durationText;

    public final TextView clockText;

    public final ImageButton playBtn;

    public final ImageButton pauseLiveBtn;

    public final View bottomGradient;

    public final TextView scoreboardTitleText;

    public final TextView scoreboardDesc;

    public final TextView scoreboardTimer;

    public final TextView scoreboardRound;

    public final ImageView logoImage;

    public final ImageView badgeImage;

    public final ImageButton optionsBtn;

    public final ImageView avatarImage;

    public final ProgressBar bufferingIndicator;

    public final MediaRouteButton chromecastBtn;

    public final MomentMarkerView markerView;

    public final ImageButton labeledCloseBtn;

    public final ImageButton topBarButton;

    public final View scoreboardContainer;

    public final View scoreboardLayout;

    public final ImageButton topBarHiddenButton;

    public final ImageButton showHiddenLayoutBtn;

    public final View semiTransparentLayout;

    public final ImageButton forwardBtn;

    public final ImageView flagImage;

    public final ImageView iconImage;

    public final ImageView smallSportLogo;

    public final ImageView videoShadowImage;

    public final ConstraintLayout clockContainer;

    public final SwipeView swipeView;

    public final ImageButton backwardBtn;

    public final TextView secondaryTitle;

    public final TextView secondaryDescription;

    public final ConstraintLayout secondaryContainer;

    public final RecyclerView playerList;

    public final ConstraintLayout topUi;

    public final ImageButton spotlightButton;

    public final ConstraintLayout topUiAll;

    /**
     * The constructor does no null checks. Any views that are optional in the layout can be stored
     * here as null, and callers must guard them.
     */
    public PlayerControlsBinding(ConstraintLayout rootView, TextView titleText, RelativeLayout textLayout,
            TextView durationText, TextView clockText, ImageButton playBtn, ImageButton pauseLiveBtn,
            View bottomGradient, TextView scoreboardTitleText, TextView scoreboardDesc,
            TextView scoreboardTimer, TextView scoreboardRound, ImageView logoImage, ImageView badgeImage,
            ImageButton optionsBtn, ImageView avatarImage, ProgressBar bufferingIndicator,
            MediaRouteButton chromecastBtn, MomentMarkerView markerView, ImageButton labeledCloseBtn,
            ImageButton topBarButton, View scoreboardContainer, View scoreboardLayout,
            ImageButton topBarHiddenButton, ImageButton showHiddenLayoutBtn, View semiTransparentLayout,
            ImageButton forwardBtn, ImageView flagImage, ImageView iconImage, ImageView smallSportLogo,
            ImageView videoShadowImage, ConstraintLayout clockContainer, SwipeView swipeView,
            ImageButton backwardBtn, TextView secondaryTitle, TextView secondaryDescription,
            ConstraintLayout secondaryContainer, RecyclerView playerList, ConstraintLayout topUi,
            ImageButton spotlightButton, ConstraintLayout topUiAll) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.textLayout = textLayout;
        this.durationText = durationText;
        this.clockText = clockText;
        this.playBtn = playBtn;
        this.pauseLiveBtn = pauseLiveBtn;
        this.bottomGradient = bottomGradient;
        this.scoreboardTitleText = scoreboardTitleText;
        this.scoreboardDesc = scoreboardDesc;
        this.scoreboardTimer = scoreboardTimer;
        this.scoreboardRound = scoreboardRound;
        this.logoImage = logoImage;
        this.badgeImage = badgeImage;
        this.optionsBtn = optionsBtn;
        this.avatarImage = avatarImage;
        this.bufferingIndicator = bufferingIndicator;
        this.chromecastBtn = chromecastBtn;
        this.markerView = markerView;
        this.labeledCloseBtn = labeledCloseBtn;
        this.topBarButton = topBarButton;
        this.scoreboardContainer = scoreboardContainer;
        this.scoreboardLayout = scoreboardLayout;
        this.topBarHiddenButton = topBarHiddenButton;
        this.showHiddenLayoutBtn = showHiddenLayoutBtn;
        this.semiTransparentLayout = semiTransparentLayout;
        this.forwardBtn = forwardBtn;
        this.flagImage = flagImage;
        this.iconImage = iconImage;
        this.smallSportLogo = smallSportLogo;
        this.videoShadowImage = videoShadowImage;
        this.clockContainer = clockContainer;
        this.swipeView = swipeView;
        this.backwardBtn = backwardBtn;
        this.secondaryTitle = secondaryTitle;
        this.secondaryDescription = secondaryDescription;
        this.secondaryContainer = secondaryContainer;
        this.playerList = playerList;
        this.topUi = topUi;
        this.spotlightButton = spotlightButton;
        this.topUiAll = topUiAll;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
