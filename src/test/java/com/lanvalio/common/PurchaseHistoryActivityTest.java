package com.lanvalio.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import app.billing.AppState;
import app.core.PurchaseHistoryListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The purchase history screen: with no one signed in it shows the empty message; a history reply
// fills the list.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseHistoryActivityTest {

    @Test
    public void showsTheHistoryReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared state LanvalioApp.onCreate sets up before any screen
        AppState.context = app;
        AppState.databaseAuth = new app.billing.AuthManager();
        AppState.clock = new app.core.TimeSource() {
            @Override
            public long getTimeMillis() {
                return System.currentTimeMillis();
            }
        };
        AppState.database = new app.lifecycle.Database(27, null);
        AppState.remoteConfig = new app.billing.EmptyHook();
        AppState.configurationManager = new app.core.AppConfig();
        AppState.lanvalioServer = new app.billing.ApiClient(app);
        AppState.mediaStore = new app.billing.BillingStore(app);
        AppState.loginManager = new app.core.AuthController(app);
        AppState.analytics = new analytics.Analytics(app);
        AppState.storageClient = new app.button.ButtonManager(app);
        AppState.sessionDatabase = new app.lifecycle.Database(app);
        AppState.dataStorage = new app.lifecycle.Database(26, null);
        AppState.eventDatabase = new app.lifecycle.Database(28, null);
        AppState.mediaDatabase = new app.lifecycle.Database(20, null);

        PurchaseHistoryActivity activity = Robolectric.buildActivity(PurchaseHistoryActivity.class).create().get();
        assertEquals(View.VISIBLE, activity.getBinding().messageText.getVisibility());
        assertEquals(View.GONE, activity.getBinding().progressBar.getVisibility());

        new PurchaseHistoryListener(activity).onResponse(new JSONObject(
                "{\"purchaseHistoryEntries\":[{\"productInfo\":{\"name\":\"Final\",\"paidPrice\":\"3 EUR\"},\"creationDateTimestamp\":1700000000000}]}"));
        RecyclerView list = activity.getBinding().purchaseList;
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("Final", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("3 EUR", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }
}
