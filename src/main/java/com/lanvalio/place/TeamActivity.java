/*
 * Shows one place's screen. onCreate inflates activity_team, checks that every required view
 * exists and wraps them in a VideoPlayerBinding, which other methods read through getBinding. The
 * place key from the launching intent picks the node Places/<key>. That node is watched through a
 * CallbackDispatcher and is also handed to a PlaceLoader, whose onLoaded is a second
 * CallbackDispatcher. bindPlaceDetails paints the title, thumbnail and optional back link from the
 * node's fields; it needs the binding set, and with placeRef null every field reads as null.
 * onBack and onDestroy both stop the watch.
 */
package com.lanvalio.place;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.VideoPlayerBinding;

import app.callback.CallbackDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.snackbar.a_2;
import com.lanvalio.PlaceEventsFragment;
import com.lanvalio.android.R;

import app.core.BaseActivity;

import app.billing.Moment;
import app.billing.PlayableEvent;


import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lifecycle.FragmentLifecycleCallbacks;

import requests.ImageRequestOptions;

import social.PlaceLoader;

import u8.Intrinsics;

import app.ui2.EventSelectionListener;

import util.ViewFinder;

public final class TeamActivity extends BaseActivity implements EventSelectionListener {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public static int initMarker = 0;

    /**
     * Set once in onCreate after all views are found, and read through getBinding, which refuses a
     * null value.
     */
    public VideoPlayerBinding binding;
    public PlaceLoader placeLoader;
    /**
     * Built with this activity and registered with the support fragment manager in onCreate with
     * recursive set to false, so only fragments directly under that manager report to it.
     */
    public final FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentLifecycleCallbacks(this);

    /**
     * Returns the binding stored by onCreate, so calling it earlier ends in the throw below
     * instead of returning null.
     */
    public final VideoPlayerBinding getBinding() {
        VideoPlayerBinding videoPlayerBinding = this.binding;
        if (videoPlayerBinding != null) {
            return videoPlayerBinding;
        }
        // Reached only while binding is still null; Intrinsics.throwUninitialized gets the field
        // name, and the throw null after it means the method can never end without returning a
        // binding.
        Intrinsics.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void onSelected(PlayableEvent selected) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the root is later cast to FrameLayout, so the layout's root
        // must be one.
        View view = layoutInflater.inflate(R.layout.activity_team, null, false);
        // id always holds the view being looked up, so when a lookup returns null the nesting
        // falls through to the exception at the end with that view's name; for example, a missing
        // header leaves id at R.id.header.
        int id = R.id.back_button;
        Button backButton = (Button) ViewFinder.findChildView(R.id.back_button, view);
        if (backButton != null) {
            id = R.id.back_link_button;
            Button backLinkButton = (Button) ViewFinder.findChildView(R.id.back_link_button, view);
            if (backLinkButton != null) {
                id = R.id.back_link_image;
                ImageView backLinkImage = (ImageView) ViewFinder.findChildView(R.id.back_link_image, view);
                if (backLinkImage != null) {
                    id = R.id.contentView;
                    ConstraintLayout contentView = (ConstraintLayout) ViewFinder.findChildView(R.id.contentView, view);
                    if (contentView != null) {
                        id = R.id.header;
                        ConstraintLayout header = (ConstraintLayout) ViewFinder.findChildView(R.id.header, view);
                        if (header != null) {
                            id = R.id.header_image;
                            ImageView headerImage = (ImageView) ViewFinder.findChildView(R.id.header_image, view);
                            if (headerImage != null) {
                                id = R.id.mainToolBar;
                                ConstraintLayout mainToolBar = (ConstraintLayout) ViewFinder.findChildView(R.id.mainToolBar, view);
                                if (mainToolBar != null) {
                                    id = R.id.mainView;
                                    LinearLayout mainView = (LinearLayout) ViewFinder.findChildView(R.id.mainView, view);
                                    if (mainView != null) {
                                        id = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, view);
                                        if (progressBar != null) {
                                            id = R.id.shader_image;
                                            ImageView shaderImage = (ImageView) ViewFinder.findChildView(R.id.shader_image, view);
                                            if (shaderImage != null) {
                                                id = R.id.title_view;
                                                TextView titleView = (TextView) ViewFinder.findChildView(R.id.title_view, view);
                                                if (titleView != null) {
                                                    // The same root is passed to the binding in two
                                                    // argument positions, and frameView is what
                                                    // setContentView then shows.
                                                    FrameLayout rootLayout = (FrameLayout) view;
                                                    id = R.id.waitView;
                                                    FrameLayout waitView = (FrameLayout) ViewFinder.findChildView(R.id.waitView, view);
                                                    if (waitView != null) {
                                                        this.binding = new VideoPlayerBinding(rootLayout, backButton,
                                                                backLinkButton, backLinkImage, contentView, header,
                                                                headerImage, mainToolBar, mainView, progressBar,
                                                                shaderImage, titleView, rootLayout, waitView);
                                                        setContentView((FrameLayout) getBinding().frameView);

                                                        // Registered before the place is loaded, so
                                                        // callbacks are in place for any fragment work the
                                                        // place updates start.
                                                        getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentLifecycleCallbacks, false);

                                                        Bundle extras = getIntent().getExtras();
                                                        // A missing extras bundle and a missing key both end
                                                        // as null.
                                                        this.placeKey = extras != null ? extras.getString("placeKey") : null;
                                                        if (placeKey == null) {
                                                            Log.e("Lanvalio", "Team activity started without an place key");
                                                            // finish plus return stops the rest of setup, so
                                                            // placeRef and placeLoader stay null for this
                                                            // instance; onBack and onDestroy skip unwatch in
                                                            // that case.
                                                            finish();
                                                            return;
                                                        }

                                                        // The path is built from the raw key; key abc gives
                                                        // Places/abc.
                                                        placeRef = database.getNodeRef("Places/" + placeKey);
                                                        // Starts watching at once, with updates routed back
                                                        // to this activity through a CallbackDispatcher;
                                                        // onBack and onDestroy undo this watch.
                                                        placeRef.watch(new CallbackDispatcher(this, 6));
                                                        String key = this.placeKey;
                                                        // Repeats the null check made above so the
                                                        // PlaceLoader always receives a non-null key.
                                                        Intrinsics.checkNotNull(key);
                                                        placeLoader = new PlaceLoader(this, key);
                                                        // The loader's completion comes back to this
                                                        // activity through a second CallbackDispatcher with
                                                        // its own selector.
                                                        placeLoader.onLoaded = new CallbackDispatcher(this, 1);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the id left in id
        // into a readable name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * The watched node for Places/<placeKey>, or null when onCreate stopped early for a missing
     * key.
     */
    public Moment placeRef;
    public String placeKey;
    public PlaceEventsFragment placeEventsFragment;
    /**
     * Each field is read with getField and kept only when it has the expected type, so a missing
     * node, a missing field or a wrong type all become null instead of failing.
     */
    public final void bindPlaceDetails() {
        VideoPlayerBinding videoPlayerBinding = getBinding();
        Moment place = this.placeRef;
        Map backLink = null;
        Object nameValue;
        if (place != null) {
            nameValue = place.getField("name");
        } else {
            nameValue = null;
        }
        String name = nameValue instanceof String ? (String) nameValue : null;
        // A null name clears the title text.
        videoPlayerBinding.titleView.setText(name);
        // clipView is hidden on every call, whatever the data holds.
        this.getBinding().clipView.setVisibility(View.GONE);
        Moment thumbnailPlace = this.placeRef;
        Object thumbnailValue;
        if (thumbnailPlace != null) {
            thumbnailValue = thumbnailPlace.getField("thumbnailURL");
        } else {
            thumbnailValue = null;
        }
        String thumbnailUrl;
        if (thumbnailValue instanceof String) {
            thumbnailUrl = (String) thumbnailValue;
        } else {
            thumbnailUrl = null;
        }
        // With a thumbnail URL, Glide loads it and falls back to the configured
        // defaultEventThumbnailURL on error; without one the image is cleared, so a picture from
        // an earlier call does not stay on screen.
        if (thumbnailUrl != null) {
            // configRoot may be null or may lack the key; either way the fallback load is given a
            // null model.
            Map urls = app.billing.AppState.getConfigurationManager().configRoot;
            Object defaultValue;
            if (urls != null) {
                defaultValue = urls.get("defaultEventThumbnailURL");
            } else {
                defaultValue = null;
            }
            String defaultThumbnailUrl = defaultValue instanceof String ? (String) defaultValue : null;
            Glide.with(this).load(thumbnailUrl).error(Glide.with(this).load(defaultThumbnailUrl))
                    .apply(ImageRequestOptions.defaultOptions()).into((ImageView) this.getBinding().fourthView);
        } else {
            ((ImageView) this.getBinding().fourthView).setImageDrawable(null);
        }
        // Both back-link views start hidden and are shown again below only when the backLink map
        // has a url and also a logo or a name.
        this.getBinding().secondButton.setVisibility(View.GONE);
        this.getBinding().thirdView.setVisibility(View.GONE);
        Moment backLinkPlace = this.placeRef;
        Object backLinkValue;
        if (backLinkPlace != null) {
            backLinkValue = backLinkPlace.getField("backLink");
        } else {
            backLinkValue = null;
        }
        if (backLinkValue instanceof Map) {
            backLink = (Map) backLinkValue;
        }
        // Without a backLink map or its url the method returns here, leaving both views hidden and
        // setting no click listener in this call.
        if (backLink == null) {
            return;
        }
        String url = (String) backLink.get("url");
        if (url == null) {
            return;
        }
        String logoUrl = (String) backLink.get("logoURL");
        String linkName = (String) backLink.get("name");
        // The logo wins over the name: {url, logoURL, name} shows the logo with an empty button
        // text, {url, name} shows only the text button, and {url} alone leaves both hidden, though
        // the listener below is still attached.
        if (logoUrl != null) {
            RequestBuilder requestBuilder = Glide.with(this).load(logoUrl);
            // transformedOptions is static, built once with centerCrop and locked, then shared by
            // every later call and instance.
            if (ImageRequestOptions.transformedOptions == null) {
                ImageRequestOptions.transformedOptions = (ImageRequestOptions) ((ImageRequestOptions) new ImageRequestOptions()
                        .centerCrop()).lock();
            }
            requestBuilder.apply(ImageRequestOptions.transformedOptions).into((ImageView) this.getBinding().thirdView);
            this.getBinding().secondButton.setVisibility(View.VISIBLE);
            this.getBinding().thirdView.setVisibility(View.VISIBLE);
            ((Button) this.getBinding().secondButton).setText("");
        } else if (linkName != null) {
            ((Button) this.getBinding().secondButton).setText(linkName);
            this.getBinding().secondButton.setVisibility(View.VISIBLE);
            this.getBinding().thirdView.setVisibility(View.GONE);
        }
        ((Button) this.getBinding().secondButton).setOnClickListener(new a_2(14, url, this));
    }

    /**
     * Stops watching the place before finishing, so no further updates arrive for a closed screen.
     */
    public final void onBack(View view) {
        Moment moment = this.placeRef;
        if (moment != null) {
            moment.unwatch();
        }
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * Stops watching the place when the screen is destroyed by any route, not only through onBack.
     */
    @Override
    public void onDestroy() {
        Moment moment = this.placeRef;
        if (moment != null) {
            moment.unwatch();
        }
        super.onDestroy();
    }
}
