// Stands in for the location library's location configuration (permission, Play Services, providers).
package app.locationconfig;

import app.config.Config;

public final class Options {
    public Config permissions;
    public Panel panel;
    public Adapter adapter;

    public Options build() {
        return this;
    }
}
