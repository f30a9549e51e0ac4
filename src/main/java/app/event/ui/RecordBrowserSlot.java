package app.event.ui;

/** Listener set on an EventRecordBrowser. */
public interface RecordBrowserSlot {
}
