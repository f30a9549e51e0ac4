/*
 * Lets pickers and dropdowns borrow the host activity's overlay container, ask whether it is still
 * settling before opening, and pass a view to its scrollTo.
 */
package app.bowling.scoreboard;

import android.view.View;

/**
 * An activity that lends a full-screen overlay view to pickers and dropdowns of its fields.
 */
public interface OverlayViewCallback {
    /**
     * The ViewGroup that overlays (the sport grid, search suggestions) are added to.
     */
    View getOverlayView();

    /**
     * True while the activity is still settling (e.g. the keyboard closing), so an overlay waits a
     * moment before it opens.
     */
    boolean isOverlayActive();

    void scrollTo(View view);
}
