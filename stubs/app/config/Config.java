// Stands in for the location library's permission settings: the rationale and the dialog that shows it.
package app.config;

import app.permission.Message;

public final class Config {
    public final int requestCode;
    public Message message;
    public Object dialogProvider;

    public Config(int requestCode) {
        this.requestCode = requestCode;
    }

    public Config build() {
        return this;
    }
}
