/*
 * Serves several success kinds from one class, picked by the kind given to the constructor. Kind 2
 * activates the Remote Config values already fetched. Every other kind only writes a warning with
 * its number to the log, so a success reaching here under an unhandled kind is visible there.
 */
package com.google.firebase.database.android;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Startup success listeners, merged into one class. Kind 2: Remote Config values were fetched,
 * so they are activated for this run.
 */
public final class a_2 implements OnSuccessListener {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 2:
                FirebaseRemoteConfig.getInstance().activate();
                return;
            default:
                Log.w("Lanvalio", "success of listener kind " + kind + " not taken");
        }
    }
}
