/*
 * A Runnable that asks its BlinkView for one more draw, but only while the view's lastToggleTime
 * is positive.
 */
package com.lanvalio.support;

/** Posted after each toggle of a BlinkView: redraws it while it is still shown, for the next toggle. */
public final class ToggleBlinkTask implements Runnable {
    public final BlinkView view;

    public ToggleBlinkTask(BlinkView blinkView) {
        this.view = blinkView;
    }

    @Override
    public final void run() {
        // lastToggleTime is 0 once the view was hidden: the blinking stops there.
        if (this.view.lastToggleTime > 0) {
            this.view.invalidate();
        }
    }
}
