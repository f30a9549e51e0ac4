// Stands in for the analytics SDK's client (track, identify, context): it records what it is sent.
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    /** The client getInstance hands out: the one startup registers, else one made on first use. */
    public static Analytics singleton;

    /** Each tracked event as {event, properties}, in order. */
    public final List<Object[]> events = new ArrayList<>();
    public final Map<String, AnalyticsParams> contexts = new LinkedHashMap<>();
    public String userId;
    public UserProperties traits;

    public final List<AnalyticsPlugin> plugins = new ArrayList<>();
    public final Context context;

    public Analytics(Context context) {
        this.context = context;
    }

    public static synchronized Analytics getInstance(Context context) {
        if (singleton == null) {
            singleton = new Analytics(context);
        }
        return singleton;
    }

    /**
     * Events stay in memory and the log and are never sent, whereas the SDK's client uploads
     * tracked events to its service.
     */
    public synchronized void track(String event, AnalyticsParams properties) {
        events.add(new Object[]{event, properties});
        for (AnalyticsPlugin plugin : plugins) {
            plugin.track(event, properties);
        }
        Log.d("Analytics", "track " + event + " " + properties);
    }

    public synchronized void identify(String userId, UserProperties traits) {
        this.userId = userId;
        this.traits = traits;
        Log.d("Analytics", "identify " + userId);
    }

    public synchronized void setContext(String name, AnalyticsParams values) {
        contexts.put(name, values);
    }
}
