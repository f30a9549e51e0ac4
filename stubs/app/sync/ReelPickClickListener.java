// Stand-in for Compose foundation's FlingBehavior as the layout copies name it: the velocity left after a fling from the given one.
package app.sync;

public interface ReelPickClickListener {
    float performFling(float initialVelocity);
}
