/*
 * Receives Firebase instance ID token refreshes, logs the new token, and asks the injected
 * NotificationManager to update its registration only when that manager reports being registered
 * already.
 */
package com.lanvalio.common;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanvalio.Injector;

public class PushIDService extends FirebaseInstanceIdService {

    public NotificationManager blManager;
    /**
     * The injector fills blManager here, before onTokenRefresh dereferences it.
     */
    public PushIDService() { super(); Injector.injector.inject(this); }

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Lanvalio", "Refreshed token: " + refreshedToken);
        //  Register the new token if we are already registered
        if (blManager.registered) blManager.updateRegistration(null);
    }

}
