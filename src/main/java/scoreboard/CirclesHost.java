package scoreboard;

/**
 * The screen hosting the circles tab: told whether the tab now shows a single circle's page
 * rather than the circle list.
 */
public interface CirclesHost {
    void setSingleCircle(boolean single);
}
