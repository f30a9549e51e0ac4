// Stands in for Twitter Kit's sign-in (discontinued, not served): every sign-in fails, so no one is signed in.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // The callback fails before authorize returns, rather than after a later activity result.
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    // No sign-in activity is ever started, so no result belongs to this client.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
