// Stands in for the location library's default (platform) provider settings.
package app.locationconfig;

public final class Adapter {
    public final Object providers;

    public Adapter(Object providers) {
        this.providers = providers;
    }
}
