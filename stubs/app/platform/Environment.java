// Stands in for the video-analytics SDK's environment (renamed): the logger the SDK was set up with, or null.
package app.platform;

import app.player.Logger;

public final class Environment {
    public static Logger logger;

    private Environment() {
    }
}
