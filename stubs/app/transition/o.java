// Stand-in for Compose animation's AnimatedVisibilityScope under the app.transition name the copies use: the visibility transition's current and target state.
package app.transition;

public interface o {
    boolean isVisible();
}
