package com.lanvalio.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// Every app layout in R.layout inflates with the app theme. A layout naming a view class that is not in
// the build yet (left-out list) cannot inflate: it is skipped and listed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {

    static String missingViewClass(Context context, int id) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(id);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().contains(".")) {
                    try {
                        Class.forName(parser.getName(), false, LayoutInflateTest.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        return parser.getName();
                    }
                }
            }
            return null;
        } finally {
            parser.close();
        }
    }

    @Test
    public void everyAppLayoutInflates() throws Exception {
        // The shared state LanvalioApp.onCreate sets up before any screen, which the cells read;
        // the third-party SDKs it starts after that stay off here.
        app.billing.AppState.context = RuntimeEnvironment.getApplication();
        app.billing.AppState.databaseAuth = new app.billing.AuthManager();
        // The device clock in place of ServerTimeClock, which syncs with a time server.
        app.billing.AppState.clock = new app.core.TimeSource() {
            @Override
            public long getTimeMillis() {
                return System.currentTimeMillis();
            }
        };
        app.billing.AppState.configurationManager = new app.core.AppConfig();
        app.billing.AppState.dataStorage = new app.lifecycle.Database(26, null);
        app.billing.AppState.lanvalioServer = new app.billing.ApiClient(RuntimeEnvironment.getApplication());
        app.billing.AppState.database = new app.lifecycle.Database(27, null);
        app.billing.AppState.loginManager = new app.core.AuthController(RuntimeEnvironment.getApplication());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> skipped = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts; only the app's own are checked
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            int id = field.getInt(null);
            String missing = missingViewClass(context, id);
            if (missing != null) {
                skipped.add(field.getName() + " (" + missing + ")");
                continue;
            }
            try {
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        System.out.println("LayoutInflateTest: " + inflated + " layouts inflated; " + skipped.size()
                + " skipped, their view classes are not in the build: " + skipped);
        assertEquals("", String.join("\n", failed));
    }
}
