package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.video.ClipWindowView;

/**
 * One binding class serves three layouts. Each constructor fixes layoutVariant (0, 1 or 2), and
 * the declared field types are the widest type common to all three.
 */
public final class VideoPlayerBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final View rootLayout;

    public final View controlsCancelBtn;

    public final View controlsDoneBtn;

    public final View controlsView;

    public final ConstraintLayout container;

    public final ConstraintLayout controlsHolder;

    public final View loadingIcon;

    public final View eventInfoLayout;

    public final ViewGroup miniControlsView;

    public final View progressBar;

    public final View eventListTitle;

    public final TextView eventInfoText;

    public final View viewContainer;

    public final View webView;

    /**
     * Variant 2. Here rootLayout is an ImageView, so getRoot() must not cast it. The root is
     * container.
     */
    public VideoPlayerBinding(ConstraintLayout container, ImageView controlsCancelBtn, TextView eventInfoText,
            ImageView controlsDoneBtn, ImageView rootLayout, TextView eventListTitle, ConstraintLayout controlsHolder,
            ImageView controlsView, TextView loadingIcon, ConstraintLayout miniControlsView, ImageView progressBar,
            TextView eventInfoLayout, ConstraintLayout viewContainer, ClipWindowView webView) {
        // getRoot() has no case for 2, so it falls to the default and returns container.
        this.layoutVariant = 2;
        this.container = container;
        this.controlsCancelBtn = controlsCancelBtn;
        this.eventInfoText = eventInfoText;
        this.controlsDoneBtn = controlsDoneBtn;
        this.rootLayout = rootLayout;
        this.eventListTitle = eventListTitle;
        this.controlsHolder = controlsHolder;
        this.controlsView = controlsView;
        this.loadingIcon = loadingIcon;
        this.miniControlsView = miniControlsView;
        this.progressBar = progressBar;
        this.eventInfoLayout = eventInfoLayout;
        this.viewContainer = viewContainer;
        this.webView = webView;
    }

    /**
     * Returns the ConstraintLayout passed as container. That is the root for variants 0 and 2, and
     * a child view for variant 1.
     */
    public ConstraintLayout getContainer() {
        return container;
    }

    @Override
    public View getRoot() {
        // Only variant 1 has a FrameLayout rootLayout. In variants 0 and 2 rootLayout is a Button
        // or an ImageView, so the cast below is reached only for 1.
        switch (layoutVariant) {
            case 1:
                return (FrameLayout) rootLayout;
            default:
                return container;
        }
    }

    /**
     * Variant 1, the only layout whose root is a FrameLayout passed as rootLayout. Here container
     * is an inner ConstraintLayout.
     */
    public VideoPlayerBinding(FrameLayout rootLayout, Button controlsCancelBtn, Button controlsDoneBtn,
            ImageView controlsView, ConstraintLayout container, ConstraintLayout controlsHolder,
            ImageView loadingIcon, ConstraintLayout eventInfoLayout, LinearLayout miniControlsView,
            ProgressBar progressBar, ImageView eventListTitle, TextView eventInfoText, FrameLayout viewContainer,
            FrameLayout webView) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.controlsCancelBtn = controlsCancelBtn;
        this.controlsDoneBtn = controlsDoneBtn;
        this.controlsView = controlsView;
        this.container = container;
        this.controlsHolder = controlsHolder;
        this.loadingIcon = loadingIcon;
        this.eventInfoLayout = eventInfoLayout;
        this.miniControlsView = miniControlsView;
        this.progressBar = progressBar;
        this.eventListTitle = eventListTitle;
        this.eventInfoText = eventInfoText;
        this.viewContainer = viewContainer;
        this.webView = webView;
    }

    /**
     * Variant 0. Here rootLayout is a Button, and the default branch of getRoot() returns
     * container as the root.
     */
    public VideoPlayerBinding(ConstraintLayout container, Button controlsCancelBtn, ConstraintLayout controlsHolder,
            Button controlsDoneBtn, Button rootLayout, LinearLayoutCompat controlsView, RelativeLayout loadingIcon,
            LinearLayout miniControlsView, ProgressBar progressBar, ScrollView eventInfoLayout,
            TextView eventInfoText, TextView eventListTitle, View viewContainer, View webView) {
        this.layoutVariant = 0;
        this.container = container;
        this.controlsCancelBtn = controlsCancelBtn;
        this.controlsHolder = controlsHolder;
        this.controlsDoneBtn = controlsDoneBtn;
        this.rootLayout = rootLayout;
        this.controlsView = controlsView;
        this.loadingIcon = loadingIcon;
        this.miniControlsView = miniControlsView;
        this.progressBar = progressBar;
        this.eventInfoLayout = eventInfoLayout;
        this.eventInfoText = eventInfoText;
        this.eventListTitle = eventListTitle;
        this.viewContainer = viewContainer;
        this.webView = webView;
    }
}
