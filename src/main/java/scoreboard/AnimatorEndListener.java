package scoreboard;

/**
 * Listener of a ClickCircleProgressView, told on each frame drawn after the click's end time.
 */
public interface AnimatorEndListener {
    void animatorEnded();
}
