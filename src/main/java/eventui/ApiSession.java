package eventui;

/** Listener an EventClipBrowser reports to (the event feed's FeedController). */
public interface ApiSession {
}
