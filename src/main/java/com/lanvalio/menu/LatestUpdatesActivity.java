package com.lanvalio.menu;

import screens.ContentLambda;

import app.core.BaseActivity;

import android.os.Bundle;

import activitycompose.ContentSetter;

import runtime.ComposableLambda;

public final class LatestUpdatesActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Update id comes from the "id" extra and may be null when the launching intent omits it.
        String updateId = getIntent().getStringExtra("id");
        ContentLambda content = new ContentLambda(14, updateId, this);
        // Content is set after super.onCreate so the activity is initialized before the
        // composition is attached.
        ContentSetter.setContent(this, new ComposableLambda(-1058212422, content, true));
    }

}
