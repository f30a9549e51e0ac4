/*
 * Presents the share channels for one piece of share content. onCreate parses the content from the
 * intent, requests the user's circles, and builds the options in display order. Most options are
 * also registered in optionsById under the request code their results come back with.
 * onActivityResult offers each result first to the Facebook callback manager. Code 20 stores the
 * chosen circle and reloads the circles. Any other registered code logs an analytics event and
 * calls performClick on its option. Permission results with code 1 go to permissionHandler.
 */
package com.lanvalio.share;

import app.billing.ApiClient;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

import analytics.Analytics;
import analytics.AnalyticsParams;

import app.core.BaseActivity;
import app.core.VideoDownloadTask;

import app.circles.SilentErrorListener;
import share.CircleAdapter;
import share.FacebookShareTarget;
import share.InstagramShareTarget;
import sharing.ResponseHandler;
import share.ShareCellAdapter;
import share.ShareCellType;
import share.ShareContent;
import share.ShareOption;
import share.ShareOptionItem;

public class ShareOptionsActivity extends BaseActivity {

    public final static int NONE = 0;

    public ShareContent shareable;
    public ShareCellAdapter optionsAdapter;
    public CircleAdapter circlesAdapter;
    public CallbackManager callbackManager;
    /**
     * Options in display order: Circles, Facebook and Instagram only when their conditions hold,
     * then the six fixed entries.
     */
    public final ArrayList<ShareOption> options = new ArrayList<>();
    /**
     * Keyed by request code 10 to 16. The QR code and copy-link options are not registered, so no
     * activity result is ever routed to them.
     */
    public final HashMap<Integer, ShareOption> optionsById = new HashMap<>();
    /**
     * Receives permission results with code 1; it is used only when something has set it.
     */
    public VideoDownloadTask permissionHandler;

    /**
     * The circle key returned with request code 20, stored before the circles list is requested
     * again.
     */
    public String selectedCircleKey;

    /**
     * Requires shareable.videoClip to be non-null. startTime is taken as epoch milliseconds and
     * formatted as a local time of day; a missing startTime becomes 0, which is the epoch. An
     * event ID "E1" at a quarter past three gives "E1 3:15 PM" or "E1 15:15", depending on the
     * device's 12- or 24-hour setting.
     */
    public final String buildEventLabel() {
        Number t = (Number)shareable.videoClip.get("startTime");
        Date date = new Date((t != null ? t.longValue() : 0));
        String displayTime = DateFormat.getTimeFormat(ShareOptionsActivity.this).format(date);
        return shareable.videoClip.get("eventID") + " " + displayTime;
    }

    public final void openCircleShare(JSONObject circle) {
        Intent intent = new Intent(this, CircleShareActivity.class);
        intent.putExtra("shareable", shareable.toJson());
        // optString without a fallback yields an empty string for a missing key;
        // CircleShareActivity ignores empty URLs.
        String imageURL = circle.optString("imageURL");
        if (imageURL != null) {
            intent.putExtra("imageURL", imageURL);
        }
        // A null fallback keeps an absent name out of the extras, so CircleShareActivity shows its
        // unnamed-circle text.
        String name = circle.optString("name", null);
        if (name != null) {
            intent.putExtra("circleName", name);
        }
        intent.putExtra("feedKey", circle.optString("feedKey"));
        intent.putExtra("circleKey", circle.optString("circleKey"));

        // Request code 10 is the key of the Circles option in optionsById. The result of
        // CircleShareActivity therefore reaches that option in onActivityResult, which tracks the
        // event and calls its performClick.
        startActivityForResult(intent, 10);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK gets the first chance at every result; when it consumes one, no other
        // branch runs.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // A null intent, as from a cancelled picker, is ignored. Otherwise the chosen key is
        // stored and the circles are fetched again.
        if (requestCode == 20) {
            if (data != null) {
                selectedCircleKey = data.getStringExtra("circleKey");
                ApiClient.getInstance().request(0, "circles", null, new ResponseHandler(this), new SilentErrorListener());
            }

        } else {
            ShareOption option = optionsById.get(requestCode);
            // Codes with no registered option, including anything from the QR code and copy-link
            // entries, end here.
            if (option == null) {
                return;
            }
            if (this.shareable != null && this.shareable.analyticsProps != null) {
                AnalyticsParams p = new AnalyticsParams();
                // The lowercased label is paired with "source", so a label "Email" is recorded as
                // "email". Each analyticsProps entry is paired with its own key, value first.
                p.put(option.label.toLowerCase(), "source");
                for (String k : (Set<String>) shareable.analyticsProps.keySet()) {
                    p.put(shareable.analyticsProps.get(k), k);
                }
                Analytics.getInstance(this).track(shareable.analyticsEvent, p);
            }
            // Tracking happens before performClick, so the event is logged even if the option's
            // action fails.
            option.performClick();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_options);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle and a missing "shareable" string both lead to finish below.
        String str = (extras != null ? extras.getString("shareable") : null);

        shareable = (str != null ? new ShareContent(str) : null);
        if (shareable == null) {
            finish();
            return;
        }

        findViewById(com.facebook.login.R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(android.app.Activity.RESULT_CANCELED);
                finish();
            }
        });
        this.optionsAdapter = new ShareCellAdapter(ShareOptionsActivity.this);
        this.circlesAdapter = new CircleAdapter(ShareOptionsActivity.this);

        // The circles list is requested straight away, before any option is built.
        ApiClient.getInstance().request(0, "circles", null, new ResponseHandler(this), new SilentErrorListener());

        ((TextView)findViewById(R.id.title_view)).setText(shareable.title);

        // The Circles option is offered only when the content has postParams. It is registered
        // under 10, the code openCircleShare uses.
        if (shareable.postParams != null) {
            ShareOption option = new ShareOptionItem(this, ShareCellType.circles, "Circles", 0, 0, 0, 0, 0);
            options.add(option);
            optionsById.put(10, option);
        }
        PackageManager manager = getPackageManager();
        boolean fbInstalled;
        // getPackageInfo throws when the package is not installed; any exception here counts as
        // not installed.
        try {
            manager.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            fbInstalled = true;
        } catch (Exception e) {
            fbInstalled = false;
        }
        if (fbInstalled || shareable.videoClip != null) {
            // If Facebook is installed or we have a video to share
            ShareOption option = new FacebookShareTarget(this, ShareCellType.button, getString(R.string.facebook));
            options.add(option);
            optionsById.put(11, option);
        }
        // Instagram is offered only for video clips.
        if (shareable.videoClip != null) {
            ShareOption option = new InstagramShareTarget(this, ShareCellType.button, getString(R.string.instagram));
            options.add(option);
            optionsById.put(12, option);
        }

        // Twitter, Email and Message are always added, under codes 13, 14 and 15.
        ShareOption option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.twitter), R.drawable.icon_x, R.drawable.back_x, R.drawable.back_left_twitter, R.color.white, 1);
        options.add(option);
        optionsById.put(13, option);

        option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.email), R.drawable.icon_email, R.drawable.back_email, R.drawable.back_left_email, R.color.white, 2);
        options.add(option);
        optionsById.put(14, option);

        option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.message), R.drawable.icon_message_white, R.drawable.back_message, R.drawable.back_left_message, R.color.white, 3);
        options.add(option);
        optionsById.put(15, option);

        // Added to the list only, with no request code.
        option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.use_qr_code), R.drawable.icon_qr_code, R.drawable.back_qr_code, R.drawable.back_left_qr_code, R.color.black, 4);
        options.add(option);

        option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.copy_link), R.drawable.icon_copy_link, R.drawable.back_copy_link, R.drawable.back_left_copy_link, R.color.white, 5);
        options.add(option);
        // The last option, for other apps, takes code 16.
        option = new ShareOptionItem(this, ShareCellType.button, getString(R.string.other_share), R.drawable.icon_more_black, R.drawable.back_other, R.drawable.back_left_other, R.color.grayTextDarkColor, 6);
        options.add(option);
        optionsById.put(16, option);

        ((ListView)findViewById(R.id.options_table)).setAdapter(optionsAdapter);
        ((ListView)findViewById(R.id.options_table)).setDivider(null);
        // Refreshes the list once all options are in place.
        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is forwarded, and only when a handler has been set.
        if (requestCode == 1) {
            if (permissionHandler != null) {
                permissionHandler.onPermissionResult(requestCode, grantResults);
            }
        }
    }

}
