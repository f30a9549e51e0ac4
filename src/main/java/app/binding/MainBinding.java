/*
 * Binds the main screen layout to typed fields. The inflate overloads create the view tree and
 * hand it to bind. bind finds each required child, checks for null in a fixed order and either
 * builds the binding or throws. getRoot returns the outer ConstraintLayout that bind cast from the
 * given root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds the main screen (R.layout.activity_main): the tab content, the overlay container for
 * search panels, the dimming overlay and the navigation bar with its buttons.
 */
public final class MainBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final FrameLayout overlayContainer;

    public final View overlay;

    public final View bottomNav;

    public final View navItem;

    public final View cameraButton;

    public final View refreshButton;

    public final ImageButton uploadButton;

    public MainBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
            FrameLayout overlayContainer, View overlay, View bottomNav, View navItem,
            View cameraButton, View refreshButton, ImageButton uploadButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.overlayContainer = overlayContainer;
        this.overlay = overlay;
        this.bottomNav = bottomNav;
        this.navItem = navItem;
        this.cameraButton = cameraButton;
        this.refreshButton = refreshButton;
        this.uploadButton = uploadButton;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no parent until the
     * caller adds it, for example through setContentView.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, then adds the root by hand only when attachToParent
     * is set. The parent still gives the root its layout params. With attachToParent true, parent
     * must not be null, or addView throws.
     */
    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id. A null result leaves the labelled block, so the
     * exception names the first missing view in lookup order. For example, if content_layout
     * exists but overlay_container does not, id still holds R.id.overlay_container when the
     * message is built. A view of the wrong class fails the cast with ClassCastException instead.
     */
    public static MainBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.overlay_container;
            FrameLayout overlayContainer = (FrameLayout) ViewFinder.findChildView(id, rootView);
            if (overlayContainer == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewFinder.findChildView(id, rootView);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.bottom_nav;
            View bottomNav = ViewFinder.findChildView(id, rootView);
            if (bottomNav == null) {
                break missingId;
            }

            // the refresh button, which spins while the tab loads (one view under two names)
            id = R.id.refresh_button;
            View navItem = ViewFinder.findChildView(id, rootView);
            if (navItem == null) {
                break missingId;
            }

            id = R.id.camera_button;
            View cameraButton = ViewFinder.findChildView(id, rootView);
            if (cameraButton == null) {
                break missingId;
            }

            // Repeats the refresh_button lookup made for navItem, so navItem and refreshButton
            // always hold the same view object.
            id = R.id.refresh_button;
            View refreshButton = ViewFinder.findChildView(id, rootView);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.upload_button;
            ImageButton uploadButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (uploadButton == null) {
                break missingId;
            }

            // The root itself is cast only after every child was found. A root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view exception.
            return new MainBinding((ConstraintLayout) rootView, contentLayout, overlayContainer,
                    overlay, bottomNav, navItem, cameraButton, refreshButton, uploadButton);
        }
        // getResourceName gives the full package:type/entry name of the id, which the message then
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
