/*
 * Keeps one Injector for the whole process. inject sets a PushIDService's blManager to a new
 * NotificationManager, built from whatever login manager AppState returns at the moment of the
 * call.
 */
package com.lanvalio;

import com.lanvalio.common.NotificationManager;
import com.lanvalio.common.PushIDService;

import app.billing.AppState;

/**
 * Hands the app's shared objects to the classes that ask for them.
 */
public final class Injector {
    /**
     * Created eagerly when the class loads; callers share this instance instead of making their
     * own.
     */
    public static final Injector injector = new Injector();

    /**
     * The push-token service gets a NotificationManager made now, so that "registered" tells the
     * login state at the time the token changed.
     */
    public final void inject(PushIDService service) {
        service.blManager = new NotificationManager(AppState.getLoginManager());
    }
}
