/*
 * Shows a circle's follower count and lets the user follow or unfollow it. setCircle stores the
 * circle and fills the count; setFollowing swaps the button icon and caption. A click first flips
 * the local state, then writes or deletes the user's entry under the circle's followers path on
 * the server. The displayed count is not changed by a click.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalio.android.R;

import org.json.JSONObject;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;

/**
 * The circle page row with the follower count and the follow button.
 */
public final class CirclePageFollowCell extends RelativeLayout implements View.OnClickListener {
    public Moment circle;
    public boolean following;

    public CirclePageFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the listener cannot be attached in the
        // constructor.
        findViewById(R.id.follow_button).setOnClickListener(this);
    }

    public final void setCircle(Moment circle) {
        this.circle = circle;
        // A null circle or a non-numeric count shows "0"; a value such as 12.7 is truncated to
        // "12" by intValue.
        Object count = circle != null ? circle.getField("followersCount") : null;
        ((TextView) findViewById(R.id.followers_text)).setText(count instanceof Number ? String.valueOf(((Number) count).intValue()) : "0");
    }

    public final void setFollowing(boolean following) {
        this.following = following;
        ((ImageButton) findViewById(R.id.follow_button)).setImageResource(following ? R.drawable.icon_following : R.drawable.icon_follow);
        ((TextView) findViewById(R.id.follow_text)).setText(following ? R.string.following : R.string.follow);
    }

    /**
     * The button flips at once and the request follows; a failed request is not rolled back.
     */
    @Override
    public final void onClick(View view) {
        setFollowing(!this.following);
        String userKey = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        // The toggle has already happened, so without a circle key or token the new state stays
        // local and no request is sent.
        if (this.circle == null || this.circle.getKey() == null || userKey == null) {
            return;
        }
        // With key "abc" and token "t" this gives "circles/abc/followers/t"; following puts an
        // empty JSON object there, unfollowing deletes it.
        String path = "circles/" + this.circle.getKey() + "/followers/" + userKey;
        if (this.following) {
            AppState.getServer().put(path, new JSONObject(), null, null);
        } else {
            AppState.getServer().delete(path, null, null);
        }
    }
}
