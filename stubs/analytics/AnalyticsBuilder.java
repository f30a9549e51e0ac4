// Stands in for the analytics SDK's client builder (write key, lifecycle events, plugins).
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsBuilder {
    public final Context context;
    public final String writeKey;
    public boolean trackApplicationLifecycleEvents;
    public final List<AnalyticsPlugin> plugins = new ArrayList<>();

    public AnalyticsBuilder(Context context, String writeKey) {
        this.context = context;
        this.writeKey = writeKey;
    }

    /**
     * build leaves writeKey unused, whereas the SDK's built client sends its events with the write
     * key.
     */
    public Analytics build() {
        Analytics analytics = new Analytics(context);
        analytics.plugins.addAll(plugins);
        return analytics;
    }
}
