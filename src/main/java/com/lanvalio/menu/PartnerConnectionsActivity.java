package com.lanvalio.menu;

import screens.ActivityContentLambda;

import app.core.BaseActivity;

import android.os.Bundle;

import activitycompose.ContentSetter;

import runtime.ComposableLambda;

public final class PartnerConnectionsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityContentLambda content = new ActivityContentLambda(this, 17);
        // Compose content is attached only after super.onCreate has run, so the base activity
        // setup comes first.
        ContentSetter.setContent(this, new ComposableLambda(136467274, content, true));
    }

}
