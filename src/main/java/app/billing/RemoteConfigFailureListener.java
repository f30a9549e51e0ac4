/*
 * Handles a failed remote-config fetch: a throttled fetch leads to activating the values fetched
 * earlier, and any other failure is only logged.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

public final class RemoteConfigFailureListener implements OnFailureListener {
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        // Throttling is not treated as an error here, so it is never logged.
        if (e instanceof FirebaseRemoteConfigFetchThrottledException) {
            AppState.getRemoteConfig();
            FirebaseRemoteConfig.getInstance().activate();
        } else {
            Log.e("Clipstream", "Failed to retrieve remote config", e);
        }
    }
}
