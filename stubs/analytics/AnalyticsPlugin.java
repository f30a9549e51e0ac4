// Stands in for the analytics SDK's plugin (integration) interface: it receives each tracked event.
package analytics;

public interface AnalyticsPlugin {
    void track(String event, AnalyticsParams properties);
}
