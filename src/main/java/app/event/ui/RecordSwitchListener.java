package app.event.ui;

/** Listener an EventRecordBrowser reports its current record to (an EventFieldSetter). */
public interface RecordSwitchListener {
}
