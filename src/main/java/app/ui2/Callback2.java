package app.ui2;

/** Callback passed to {@link CallbackFragment#load}. */
public interface Callback2 {
    /**
     * Called once loading finishes; callers may pass null when they need no notice.
     */
    void onComplete();
}
