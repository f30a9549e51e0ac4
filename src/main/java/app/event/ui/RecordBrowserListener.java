package app.event.ui;

/** Listener an EventRecordCell reports to (its EventRecordBrowser). */
public interface RecordBrowserListener {
}
