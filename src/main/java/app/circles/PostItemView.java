/*
 * Base view for one post row. setPost fills the author name, avatar, message, relative time and
 * like state from a post map, and onFinishInflate wires the like button. Auth, image storage,
 * config, clock and server are each taken once from AppState in the constructor. The map is read
 * with unchecked casts, so user must be a map, timeStamp a Number and bravoUsers a map of ids to
 * Booleans, or a ClassCastException follows.
 */
package app.circles;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import java.util.Map;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.DatabaseAuth;
import app.billing.ProductLookup;
import app.core.AppConfig;
import app.core.TimeSource;
import app.ui2.PageAdapter;

public abstract class PostItemView extends PercentRelativeLayout {
    public PageAdapter adapter;
    public final ApiClient2 api;
    public final TimeSource clock;
    public final ProductLookup imageLoader;
    /**
     * Recomputed from bravoUsers on each setPost, together with likeCount.
     */
    public boolean liked;
    public int likeCount;
    public Map post;
    public final AppConfig resources;
    public final DatabaseAuth session;

    public PostItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        DatabaseAuth databaseAuth = AppState.getDatabaseAuth();
        this.session = databaseAuth;
        this.imageLoader = AppState.getDataStorage();
        this.resources = AppState.getConfigurationManager();
        this.clock = AppState.getClock();
        this.api = AppState.getServer();
        this.liked = false;
        this.likeCount = 0;
    }

    public Map<String, Object> getPost() {
        return this.post;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The like button gets ClickActionListener variant 2, so like_button must exist in the
        // inflated layout.
        findViewById(R.id.like_button).setOnClickListener(new ClickActionListener(this, 2));
    }

    public void setPost(Map<String, Object> map) {
        boolean z;
        this.post = map;
        Map map2 = (Map) map.get("user");
        String str = map2 != null ? (String) map2.get("id") : null;
        boolean z2 = true;
        // The post counts as the current user's own when its user id equals the session's
        // getIdToken value.
        if (str == null || !str.equals(((AuthManager) this.session).getIdToken())) {
            z = false;
        } else {
            z = true;
        }
        // The name falls back to the user's email and then to the "someone" text. On the user's
        // own post it is replaced by the "you" text.
        String string = map2 != null ? (String) map2.get("name") : getContext().getString(R.string.someone);
        if (string == null || string.isEmpty()) {
            string = (String) map2.get("email");
        }
        if (string == null || string.isEmpty()) {
            string = getContext().getString(R.string.someone);
        }
        TextView textView = (TextView) findViewById(R.id.name_view);
        if (z) {
            string = getContext().getString(R.string.you);
        }
        textView.setText(string);
        ((TextView) findViewById(R.id.message_label)).setText((String) map.get("text"));
        String str2 = map2 != null ? (String) map2.get("avatarURL") : null;
        // Without an avatarURL, a fixed placeholder drawable is shown.
        if (str2 != null) {
            ((ImageView) findViewById(R.id.photo_view)).loadImage(str2, this.imageLoader);
        } else {
            ((ImageView) findViewById(R.id.photo_view)).setImageResource(R.drawable.single_off);
        }
        // The time is rendered relative to the app clock in whole minutes and in abbreviated form;
        // a post without timeStamp shows empty text.
        Number number = (Number) map.get("timeStamp");
        ((TextView) findViewById(R.id.time_view)).setText(number != null ? DateUtils.getRelativeTimeSpanString(number.longValue(), this.clock.getTimeMillis(), 60000L, DateUtils.FORMAT_ABBREV_RELATIVE).toString() : "");
        Map map3 = (Map) map.get("bravoUsers");
        if (map3 == null) {
            z2 = false;
        } else {
            // liked holds only when bravoUsers maps the session id to true.
            Boolean bool = (Boolean) map3.get(((AuthManager) this.session).getIdToken());
            if (bool == null || !bool.booleanValue()) {
                z2 = false;
            }
        }
        this.liked = z2;
        ((ImageButton) findViewById(R.id.like_button)).setImageResource(this.liked ? R.drawable.icon_bravo_active : R.drawable.icon_bravo_inactive);
        // The count is the number of entries in bravoUsers, whatever their values, and is 0 when
        // the map is absent.
        this.likeCount = map3 != null ? map3.size() : 0;
        ((TextView) findViewById(R.id.like_count)).setText("" + this.likeCount);
    }
}
