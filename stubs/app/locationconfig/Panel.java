// Stands in for the location library's Google Play Services location settings.
package app.locationconfig;

public final class Panel {
    public boolean enabled = true;

    public Panel() {
    }

    public Panel(Panel other) {
        this.enabled = other.enabled;
    }
}
