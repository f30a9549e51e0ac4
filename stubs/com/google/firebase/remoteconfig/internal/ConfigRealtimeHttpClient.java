// Stands in for Firebase Remote Config's realtime updates (not served): there is no update stream here.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigRealtimeHttpClient {
    // Goes on once both the fetch and the activation it waited for have finished.
    public static Task<Void> b(ConfigRealtimeHttpClient client, Task fetched, Task activated, Task task) {
        return Tasks.whenAll(fetched, activated);
    }
}
