/*
 * Composes a tweet for share content and shows its thumbnail and clip duration. It picks a suffix
 * text, textAddition, shown below the editor, and limits the editor so body, separator and suffix
 * fit in 280 characters. When the content carries extra keys, it builds database paths for the
 * event, place and company and passes them to addSuggestions for the mention list. That list stays
 * collapsed until fitSuggestionsToCursor sizes it from the cursor's line to the bottom of the
 * content view. Without an active Twitter session it starts authorization, whose results arrive
 * through onActivityResult; with one it verifies the account.
 */
package com.lanvalio.share;

import app.billing.AppState;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Moment;
import app.core.BaseActivity;
import app.ui2.ModeTextWatcher;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import requests.ImageRequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import share.ShareContent;
import share.SuggestionAdapter;
import share.TwitterAuthCallback;
import share.TwitterClickListener;
import share.UserProfileCallback;

public class TwitterShareActivity extends BaseActivity {

    public ShareContent shareable;
    /**
     * Created empty by setUpViews, which onCreate calls before anything else can read it.
     */
    public List suggestions;
    public Call searchCall;
    public User currentUser;
    /**
     * textAddition is the suffix shown below the editor and subtracted from the length limit; it
     * stays null when the content has no extra map.
     */
    public String lastQuery, textAddition;
    /**
     * Set only when there was no active session, so login results are forwarded to it from
     * onActivityResult.
     */
    public TwitterAuthClient authClient;

    /**
     * The list is shrunk to one pixel instead of being hidden; fitSuggestionsToCursor gives it a
     * real height again.
     */
    public final void collapseSuggestions() {
        RecyclerView suggestions = (RecyclerView)findViewById(R.id.suggestion_list);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)suggestions.getLayoutParams();
        lp.height = 1;
        suggestions.setLayoutParams(lp);
    }

    /**
     * A non-null prefix replaces the suffix and its label. An empty list returns before the wait
     * view appears. Otherwise only the first path's node is observed here, and the ref and the
     * whole list are passed to the observer. For eventKey "e1" and placeKey "p1", the list is
     * ["Events/e1", "Places/p1"] and "Events/e1" is observed.
     */
    public final void addSuggestions(String prefix, List addedSuggestions) {
        if (prefix != null) {
            textAddition = prefix;
            ((TextView)findViewById(R.id.text_addition)).setText(textAddition);
        }
        if (addedSuggestions.size() == 0) {
            return;
        }
        showWaitView();
        Moment ref = AppState.getDatabase().getNodeRef((String)addedSuggestions.get(0));
        ref.observe(new d_2(this, 18, ref, addedSuggestions));
    }

    /**
     * The screen starts with no mention suggestions, their list collapsed until a mention is typed.
     */
    public final void setUpViews() {
        suggestions = new ArrayList();
        collapseSuggestions();
    }

    public final void verifyAccount() {
        (new TwitterApiClient(TwitterCore.getInstance().getSessionManager().getActiveSession()))
            .getAccountService()
            .verifyCredentials(true, false, false)
            .enqueue(new UserProfileCallback(this));
    }

    /**
     * Line ascent is negative, so baseline plus ascent is the top of the cursor's line within the
     * text layout. The edit's screen offset is added and its scroll subtracted to get y. The list
     * height is the content view's height minus y. For example, baseline 40, ascent -30, edit at
     * screen y 200 and scroll 0 give y 210; with content height 1000 the list becomes 790 tall.
     */
    public final void fitSuggestionsToCursor() {
        EditText edit = (EditText)findViewById(R.id.tweet_text);
        int cursor = edit.getSelectionStart();
        Layout layout = edit.getLayout();
        int line = layout.getLineForOffset(cursor);
        int baseline = layout.getLineBaseline(line);
        int ascent = layout.getLineAscent(line);
        int[] loc = new int[2];
        edit.getLocationOnScreen(loc);
        int y = baseline + ascent + loc[1] - edit.getScrollY();

        View root = getWindow().getDecorView().findViewById(android.R.id.content);
        RecyclerView suggestions = (RecyclerView)findViewById(R.id.suggestion_list);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)suggestions.getLayoutParams();
        lp.height = root.getHeight() - y;
        suggestions.setLayoutParams(lp);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login result would never reach TwitterAuthCallback.
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_twitter);

        Bundle extras = getIntent().getExtras();
        String str = (extras != null ? extras.getString("shareable") : null);

        shareable = (str != null ? new ShareContent(str) : null);
        // A missing or absent "shareable" extra closes the screen before any view is filled.
        if (shareable == null) {
            finish();
            return;
        }

        setUpViews();

        if (shareable.thumbnailUrl != null) {
            Glide.with(this)
                .load(shareable.thumbnailUrl)
                .apply(ImageRequestOptions.create())
                .into(((ImageView)findViewById(R.id.thumbnail_view)));
        } else {
            // With no thumbnail URL, its holder is removed from the layout.
            findViewById(R.id.thumbnail_holder).setVisibility(View.GONE);
        }
        if (shareable.videoClip != null) {
            Number start = (Number)shareable.videoClip.get("startTime");
            Number end = (Number)shareable.videoClip.get("endTime");
            if (start != null && end != null) {
                // The duration is end minus start in milliseconds. A start of 1000 and an end of
                // 76000 give 75000 ms: 1 minute and 75 % 60 = 15 seconds, shown as "01:15".
                // Minutes do not wrap, so 65 minutes shows "65:00".
                long ms = end.longValue() - start.longValue();
                ((TextView)findViewById(R.id.duration_label)).setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) % 60));
            } else {
                findViewById(R.id.duration_label).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.duration_label).setVisibility(View.GONE);
        }

        // Event and place paths are always prefetched when present. The suffix is chosen in
        // priority order: a SportsEngine event ID first, then a company key, then the default
        // text.
        if (this.shareable.extra != null) {
            String eventKey = (String)this.shareable.extra.get("eventKey");
            String placeKey = (String)this.shareable.extra.get("placeKey");
            String companyKey = (String)this.shareable.extra.get("companyKey");
            ArrayList prefetch = new ArrayList();
            if (eventKey != null) {
                prefetch.add("Events/" + eventKey);
            }
            if (placeKey != null) {
                prefetch.add("Places/" + placeKey);
            }
            if (this.shareable.extra.get("sportsEngineEventID") != null) {
                // Event with a SportsEngine event ID
                textAddition = (String)AppState.getConfigurationManager().configRoot.get("captured_for_sportsengine");
                if (textAddition == null) {
                    textAddition = getString(R.string.captured_for_sportsengine);
                }
            } else if (companyKey != null) {
                // Explicitly specified company key
                prefetch.add("Companies/" + companyKey);
                // With a company key the suffix is the content's own text, which may be null; the
                // length limit below counts null as empty.
                textAddition = this.shareable.text;

            } else {
                // The configuration value takes precedence; the bundled string is used only when
                // the config has no entry.
                textAddition = (String)AppState.getConfigurationManager().configRoot.get("made_with_lanvalio");
                if (textAddition == null) {
                    textAddition = getString(R.string.made_with_lanvalio);
                }
            }

            // Add suggestions
            addSuggestions(null, prefetch);
        }
        ((TextView)findViewById(R.id.text_addition)).setText(textAddition);

        InputFilter[] f = new InputFilter[1];
        // The tweet body is capped so that body, one separating character and the suffix fit in
        // 280 characters; a 30-character suffix leaves 249. A null suffix counts as empty.
        f[0] = new InputFilter.LengthFilter(280 - (textAddition != null ? textAddition.length() : 0) - 1);
        ((EditText)findViewById(R.id.tweet_text)).setFilters(f);
        ((EditText)findViewById(R.id.tweet_text)).addTextChangedListener(new ModeTextWatcher(this, 7));

        // All three buttons share one listener class, told apart by mode 0 for close, 1 for tweet
        // and 2 for logout.
        findViewById(R.id.close_button).setOnClickListener(new TwitterClickListener(this, 0));
        findViewById(R.id.tweet_button).setOnClickListener(new TwitterClickListener(this, 1));
        findViewById(R.id.logout_button).setOnClickListener(new TwitterClickListener(this, 2));

        ((RecyclerView)findViewById(R.id.suggestion_list)).setAdapter(new SuggestionAdapter(this));
        ((RecyclerView)findViewById(R.id.suggestion_list)).setLayoutManager(new LinearLayoutManager(this, 1, false));

        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // With no active session, authorization runs first and its callback takes over; otherwise
        // the stored session's account is verified directly.
        if (session == null) {
            authClient = new TwitterAuthClient();
            authClient.authorize(this, new TwitterAuthCallback(TwitterShareActivity.this));

        } else {
            verifyAccount();
        }
    }

}
