/*
 * Cast expanded-controller screen that turns the first control slot into a play-queue button and
 * adds a media route button to the menu. The slot's image and background are replaced and a click
 * listener is attached. The view is then bound to the UI media controller through
 * ImageVisibilityController, so the framework updates it with the playback state.
 */
package com.lanvalio.cast;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import androidx.mediarouter.app.c_2;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.lanvalio.android.R;

import u8.NullChecks;

import cast.ImageVisibilityController;

public final class ExpandedControlsActivity extends ExpandedControllerActivity {
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slot 0 is the first of the controller's configurable button slots; MiniControlsFragment
        // uses slot 1 instead.
        ImageView playQueueButton = getButtonImageViewAt(0);
        NullChecks.checkExpressionNotNull(playQueueButton, "getButtonImageViewAt(...)");
        playQueueButton.setImageResource(R.drawable.icon_playlist);
        playQueueButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.transparent));
        playQueueButton.setOnClickListener(new c_2(this, 13));
        ImageVisibilityController visibility = new ImageVisibilityController(playQueueButton);
        this.getUIMediaController().bindViewToUIController(playQueueButton, visibility);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        NullChecks.checkParameterNotNull(menu, "menu");
        // The super call keeps the framework's own menu items, and the expanded_controller menu
        // must contain media_route_menu_item for setUpMediaRouteButton to attach to.
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}
