/*
 * Adapts Consumer to DispatchCallback: completion and every result, error or not, both call
 * onStarted on the controller.
 */
package app.core;

import app.social.DispatchCallback;

public final class RetryListener implements Consumer {
    public final DispatchCallback controller;

    public RetryListener(DispatchCallback dispatchCallback) {
        this.controller = dispatchCallback;
    }

    @Override
    public final void onDone() {
        this.controller.onStarted();
    }

    @Override
    public final void onResult(Error error) {
        this.controller.onStarted();
    }
}
