package listeners;

/** Listener of a ClickTabProgressView, told when the click's end time has passed (an app.comments.ActionCallback of kind 5). */
public interface ProgressListener {
}
