/*
 * Shows a confirmation screen for sharing content into one circle. It reads the circle key, the
 * serialized share content, the circle name and the image URL from intent extras, and fills the
 * header and thumbnail from them. A missing extras bundle or an empty circle key finishes the
 * activity before any view is filled. Otherwise it starts watching the circle's database node, and
 * onDestroy releases that watch. The cancel and done buttons finish with RESULT_CANCELED or
 * RESULT_OK for the caller's onActivityResult.
 */
package com.lanvalio.share;

import app.billing.AppState;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.billing.Moment;
import app.callback.CallbackDispatcher;
import app.core.BaseActivity;

import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import share.ShareContent;

public class CircleShareActivity extends BaseActivity {

    public final static int NONE = 0;

    public ShareContent shareable;
    public String circleKey;
    public Moment circleRef;

    /**
     * Reads from circleRef, so it works only after onCreate has assigned it. A null name falls
     * back to the unnamed-circle string, and a null or empty URL leaves the current photo in
     * place.
     */
    public final void updateHeader() {
        String name = (String)circleRef.getField("name");
        ((TextView)findViewById(R.id.name_view)).setText(name != null ? name : getString(R.string.unnamed_circle));
        String url = (String)circleRef.getField("imageURL");
        if (url != null && !url.isEmpty()) {
            ((ImageView)findViewById(R.id.photo_view)).loadImage(url, storage);
        }
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_circle_share);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        circleKey = extras.getString("circleKey");
        if (circleKey == null || circleKey.isEmpty()) {
            finish();
            return;
        }

        String str = extras.getString("shareable");
        // Parses the serialized share content passed by the caller; when the extra is absent the
        // field is left null.
        shareable = (str != null ? new ShareContent(str) : null);

        ((ImageView)findViewById(R.id.thumbnail_view)).loadImage(shareable.thumbnailUrl, storage);
        ((TextView)findViewById(R.id.event_name_view)).setText(shareable.name);

        String name = extras.getString("circleName", null);
        ((TextView)findViewById(R.id.name_view)).setText(name != null ? name : getString(R.string.unnamed_circle));
        ((ImageView)findViewById(R.id.photo_view)).setImageResource(R.drawable.icon_circle_default);
        String url = extras.getString("imageURL", null);
        if (url != null && !url.isEmpty()) {
            ((ImageView)findViewById(R.id.photo_view)).loadImage(url, storage);
        }

        findViewById(com.facebook.login.R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(android.app.Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(android.app.Activity.RESULT_OK);
                finish();
            }
        });

        // The node path is "Circles/" plus the key, so key "abc" watches "Circles/abc". The
        // earlier checks guarantee the key is non-empty here.
        circleRef = AppState.getDatabase().getNodeRef("Circles/" + circleKey);
        circleRef.watch(new CallbackDispatcher(this, 11));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // circleRef is still null when onCreate finished early, so the watch is released only if
        // one was started.
        if (circleRef != null) {
            circleRef.unwatch();
        }
    }
}
