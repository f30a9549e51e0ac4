package com.lanvalio;

import app.core.BaseActivity;

/** Startup of a screen that a network or version dialog can interrupt and retry. */
public final class AppController {
    public final BaseActivity activity;

    public AppController(BaseActivity activity) {
        this.activity = activity;
    }

    /** Runs the network check and the startup again. */
    public final void retry() {
        // Delegates to the activity, so each retry repeats the whole network check before startup
        // continues.
        activity.checkNetworkAndStart();
    }
}
