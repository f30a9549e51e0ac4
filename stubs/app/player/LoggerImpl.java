// Stands in for the video-analytics SDK's logger (renamed): writes to android.util.Log at the given level.
package app.player;

import android.util.Log;

public final class LoggerImpl implements Logger {
    @Override
    public void log(LogLevel level, String tag, String message) {
        if (level == LogLevel.WARN) {
            Log.w(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}
