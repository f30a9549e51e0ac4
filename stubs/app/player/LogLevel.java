// Stands in for the video-analytics SDK's log levels (renamed).
package app.player;

public enum LogLevel {
    DEBUG,
    WARN
}
