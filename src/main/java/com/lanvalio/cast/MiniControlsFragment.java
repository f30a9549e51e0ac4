/*
 * Cast mini-controller fragment that lets the framework build its view and then turns button slot
 * 1 into a play-queue button tinted with navIconColor. The button is bound to the UI media
 * controller through ImageVisibilityController.
 */
package com.lanvalio.cast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.mediarouter.app.c_2;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.lanvalio.android.R;

import u8.NullChecks;

import cast.ImageVisibilityController;

public final class MiniControlsFragment extends MiniControllerFragment {
    public static final int NONE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NullChecks.checkExpressionNotNull(view, "onCreateView(...)");
        ImageView playQueueButton = this.getButtonImageViewAt(1);
        NullChecks.checkExpressionNotNull(playQueueButton, "getButtonImageViewAt(...)");
        playQueueButton.setImageResource(R.drawable.icon_playlist);
        // A color filter tints the icon, unlike the expanded controller, which sets a transparent
        // background.
        playQueueButton.setColorFilter(androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.navIconColor));
        playQueueButton.setOnClickListener(new c_2(this, 14));
        ImageVisibilityController visibility = new ImageVisibilityController(playQueueButton);
        UIMediaController uiMediaController = this.getUIMediaController();
        // getUIMediaController can return null here; the binding is then skipped, and the button
        // keeps the image and listener set above.
        if (uiMediaController != null) {
            uiMediaController.bindViewToUIController(playQueueButton, visibility);
        }

        return view;
    }
}
