package app.event.ui;

import android.graphics.PointF;

/**
 * Told where the click button is being dragged to in the button edit fragment (screen
 * coordinates).
 */
public interface BaseballClickListener {
    void onEditButtonPosition(PointF position);
}
