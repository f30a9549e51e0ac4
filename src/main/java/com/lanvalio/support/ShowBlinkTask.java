/*
 * A Runnable that invalidates its BlinkView, so the view draws again once it is shown and its
 * blinking starts.
 */
package com.lanvalio.support;

/** Posted when a BlinkView becomes visible: redraws it, so its first toggle happens. */
public final class ShowBlinkTask implements Runnable {
    public final BlinkView view;

    public ShowBlinkTask(BlinkView blinkView) {
        this.view = blinkView;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
