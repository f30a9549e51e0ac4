// Stands in for the video-analytics SDK's logger interface (renamed).
package app.player;

public interface Logger {
    void log(LogLevel level, String tag, String message);
}
