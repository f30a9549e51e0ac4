// Stands in for the analytics SDK's bundled integration: it logs each event it is handed.
package integrations;

import android.util.Log;

import analytics.AnalyticsPlugin;

public final class Plugins {
    public static final AnalyticsPlugin integration = (event, properties) -> Log.d("Analytics", "integration " + event);

    private Plugins() {
    }
}
