/*
 * Holds the views of three video player layouts in one class, with layoutVariant fixed at 2, 1 or
 * 0 by the constructor used. Each constructor fills all fourteen view fields, mapping its layout's
 * views onto generic names. So the concrete type behind a field depends on the variant, and any
 * cast must follow it. getRoot reads the variant to pick the root, returning frameView for variant
 * 1 and container otherwise.
 */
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

public final class VideoPlayerBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final View frameView;

    /**
     * A Button in variants 0 and 1 and an ImageView in variant 2, as is secondButton.
     */
    public final View firstButton;

    public final View secondButton;

    public final View thirdView;

    public final ConstraintLayout container;

    public final ConstraintLayout secondContainer;

    public final View fourthView;

    public final View fifthView;

    /**
     * Typed ViewGroup because variants 0 and 1 store a LinearLayout here and variant 2 a
     * ConstraintLayout.
     */
    public final ViewGroup contentLayout;

    /**
     * A ProgressBar in variants 0 and 1 but an ImageView in variant 2, so a ProgressBar cast holds
     * only for the first two.
     */
    public final View progressView;

    public final View sixthView;

    /**
     * A TextView in all three variants, so it needs no cast.
     */
    public final TextView titleView;

    public final View viewContainer;

    /**
     * A ClipWindowView in variant 2, a FrameLayout in variant 1 and a plain View in variant 0.
     */
    public final View clipView;

    /**
     * Variant 2. Here frameView is an ImageView, so getRoot() must not cast it. The root is
     * container.
     */
    public VideoPlayerBinding(ConstraintLayout container, ImageView controlsCancelBtn, TextView eventInfoText,
            ImageView controlsDoneBtn, ImageView rootLayout, TextView eventListTitle, ConstraintLayout controlsHolder,
            ImageView controlsView, TextView loadingIcon, ConstraintLayout miniControlsView, ImageView progressBar,
            TextView eventInfoLayout, ConstraintLayout viewContainer, ClipWindowView webView) {
        this.layoutVariant = 2;
        this.container = container;
        this.firstButton = controlsCancelBtn;
        this.titleView = eventInfoText;
        this.secondButton = controlsDoneBtn;
        this.frameView = rootLayout;
        this.sixthView = eventListTitle;
        this.secondContainer = controlsHolder;
        this.thirdView = controlsView;
        this.fourthView = loadingIcon;
        this.contentLayout = miniControlsView;
        this.progressView = progressBar;
        this.fifthView = eventInfoLayout;
        this.viewContainer = viewContainer;
        this.clipView = webView;
    }

    /**
     * Returns container for every variant. Only in variant 1 does this differ from getRoot, which
     * then returns frameView.
     */
    public ConstraintLayout getContainer() {
        return container;
    }

    @Override
    public View getRoot() {
        // Only variant 1 has a FrameLayout frameView. In variants 0 and 2 frameView is a Button
        // or an ImageView, so the cast below is reached only for 1.
        switch (layoutVariant) {
            case 1:
                return (FrameLayout) frameView;
            default:
                return container;
        }
    }

    /**
     * Variant 1, the only layout whose root is a FrameLayout passed as frameView. Here container
     * is an inner ConstraintLayout.
     */
    public VideoPlayerBinding(FrameLayout rootLayout, Button controlsCancelBtn, Button controlsDoneBtn,
            ImageView controlsView, ConstraintLayout container, ConstraintLayout controlsHolder,
            ImageView loadingIcon, ConstraintLayout eventInfoLayout, LinearLayout miniControlsView,
            ProgressBar progressBar, ImageView eventListTitle, TextView eventInfoText, FrameLayout viewContainer,
            FrameLayout webView) {
        // The constructor's argument types tell the three variants apart. A FrameLayout first
        // selects this one, while a ConstraintLayout first selects variant 0 or 2, depending on
        // whether the next argument is a Button or an ImageView.
        this.layoutVariant = 1;
        this.frameView = rootLayout;
        this.firstButton = controlsCancelBtn;
        this.secondButton = controlsDoneBtn;
        this.thirdView = controlsView;
        this.container = container;
        this.secondContainer = controlsHolder;
        this.fourthView = loadingIcon;
        this.fifthView = eventInfoLayout;
        this.contentLayout = miniControlsView;
        this.progressView = progressBar;
        this.sixthView = eventListTitle;
        this.titleView = eventInfoText;
        this.viewContainer = viewContainer;
        this.clipView = webView;
    }

    /**
     * Variant 0. Here frameView is a Button, and the default branch of getRoot() returns
     * container as the root.
     */
    public VideoPlayerBinding(ConstraintLayout container, Button controlsCancelBtn, ConstraintLayout controlsHolder,
            Button controlsDoneBtn, Button rootLayout, LinearLayoutCompat controlsView, RelativeLayout loadingIcon,
            LinearLayout miniControlsView, ProgressBar progressBar, ScrollView eventInfoLayout,
            TextView eventInfoText, TextView eventListTitle, View viewContainer, View webView) {
        this.layoutVariant = 0;
        this.container = container;
        this.firstButton = controlsCancelBtn;
        this.secondContainer = controlsHolder;
        this.secondButton = controlsDoneBtn;
        // The variant-0 parameter named rootLayout is a Button stored in frameView, not the root.
        // The root of this variant is container.
        this.frameView = rootLayout;
        this.thirdView = controlsView;
        this.fourthView = loadingIcon;
        this.contentLayout = miniControlsView;
        this.progressView = progressBar;
        this.fifthView = eventInfoLayout;
        this.titleView = eventInfoText;
        this.sixthView = eventListTitle;
        this.viewContainer = viewContainer;
        this.clipView = webView;
    }
}
