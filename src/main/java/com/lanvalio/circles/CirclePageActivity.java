/*
 * Shows one circle's page: reads the circle key from the launching intent and wires the close,
 * edit and share buttons. It adds a CirclePageFragment to contentView and, if a key was given,
 * passes the fragment a node built from it. resultLauncher is registered during onCreate and
 * reaches onActivityResult through this class as the callback. Results from the edit screen either
 * reload the fragment's circle or end the page. fragment is assigned before the transaction, so it
 * is set when a result arrives.
 */
package com.lanvalio.circles;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lanvalio.android.R;

import java.util.HashMap;

import app.billing.FirebaseNode;
import app.circles.CirclePageClickListener;
import app.circles.CirclePageFragment;
import app.core.BaseActivity;

/**
 * Circle page opened with the "circleKey" extra: hosts a CirclePageFragment for that circle, with
 * close, edit and share buttons (CirclePageClickListener variants 0, 1 and 2).
 */
public final class CirclePageActivity extends BaseActivity implements ActivityResultCallback<ActivityResult> {
    public static final int INIT_MARKER = 0;

    public String circleKey;
    public ActivityResultLauncher<Intent> resultLauncher;
    public CirclePageFragment fragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_circle_page);
        Bundle extras = getIntent().getExtras();
        // Null when the intent has no extras or no circleKey string; the fragment then receives no
        // circle.
        this.circleKey = extras != null ? extras.getString("circleKey") : null;
        // Registering for an activity result must happen during creation.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
        findViewById(R.id.close_button).setOnClickListener(new CirclePageClickListener(this, 0));
        findViewById(R.id.edit_button).setOnClickListener(new CirclePageClickListener(this, 1));
        findViewById(R.id.share_button).setOnClickListener(new CirclePageClickListener(this, 2));

        CirclePageFragment circlePageFragment = new CirclePageFragment();
        this.fragment = circlePageFragment;
        // Tagged with the fragment's title; commit only schedules the add, so setCircle below runs
        // before the fragment is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, circlePageFragment, circlePageFragment.title).commit();
        // A detached node holding only the key; the fragment's circle query fills in the rest.
        if (this.circleKey != null) {
            circlePageFragment.setCircle(new FirebaseNode(this.circleKey, new HashMap()));
        }
    }

    /**
     * CircleEditActivity's result: 2 = the circle was edited (reload it), 3 = the user left it and
     * 4 = it was deleted (the page closes).
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any other code, a plain cancel included, leaves the page open and unchanged.
        int code = result.getResultCode();
        if (code == 2) {
            this.fragment.loadCircle();
        } else if (code == 3 || code == 4) {
            finish();
        }
    }
}
