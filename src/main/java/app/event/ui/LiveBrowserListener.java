package app.event.ui;

/** Listener an EventLiveBrowser reports its current session to (an EventFieldSetter). */
public interface LiveBrowserListener {
}
