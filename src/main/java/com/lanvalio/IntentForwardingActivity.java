/*
 * Has no layout of its own. Each start opens a Branch session with the launching intent's data
 * URI. A new intent first replaces the stored one and then reinitialises the session. Each call
 * uses a fresh DeepLinkInitListener bound to this activity.
 */
package com.lanvalio;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.ui2.DeepLinkInitListener;

import io.branch.referral.Branch;

/**
 * Opened by a link: Branch reads the link's data, and DeepLinkInitListener starts MainActivity
 * with it in the "deepLink" extra.
 */
public final class IntentForwardingActivity extends AppCompatActivity {

    @Override
    public final void onStart() {
        super.onStart();
        // Running in onStart means every return to the foreground opens a session again, not only
        // the first launch.
        Branch.sessionBuilder(this).withCallback(new DeepLinkInitListener(this)).withData(getIntent().getData()).init();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link opened while this screen is up replaces the one it was started with.
        setIntent(intent);
        // reInit reads the intent set just above, so the new link is the one handed on.
        Branch.sessionBuilder(this).withCallback(new DeepLinkInitListener(this)).reInit();
    }
}
