// Stands in for the location library's permission settings: the rationale and the dialog that shows it.
package app.config;

import app.permission.Message;
import app.permissions.ObservableSet;

public final class Config {
    public final int requestCode;
    public Message message;
    public Object dialogProvider;
    // The permission provider these settings ask through.
    public ObservableSet state;

    public Config(int requestCode) {
        this.requestCode = requestCode;
    }

    public Config build() {
        return this;
    }
}
