// Stands in for Firebase App Check (not served): keeps the last token it was given; no attestation provider is here.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    private AppCheckToken cachedToken;

    // Keeps a newly obtained token.
    public static void f(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        appCheck.cachedToken = token;
    }

    // Answers a waiting request with the kept token while it is valid.
    public static void g(DefaultFirebaseAppCheck appCheck, TaskCompletionSource<AppCheckToken> source) {
        AppCheckToken token = appCheck.cachedToken;
        if (token != null && token.getExpireTimeMillis() > System.currentTimeMillis()) {
            source.setResult(token);
        } else {
            // A missing or expired token only fails here, where Firebase would fetch a fresh one
            // from its provider.
            source.setException(new IllegalStateException("No App Check token"));
        }
    }
}
