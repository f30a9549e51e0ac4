package app.event.ui;

/** Listener a HighlightsBrowser reports its current highlight to (an EventFieldSetter). */
public interface DateHeaderViewHolder {
}
