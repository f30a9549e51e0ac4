/*
 * A zero-argument function that builds a new ActivityRunnable from the captured width and height
 * each time it is invoked.
 */
package layout;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StateFactory extends Lambda implements Function0 {
    public final int width;
    public final int height;

    public StateFactory(int width, int height) {
        super(0);
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke() { return new ActivityRunnable(width, height); }
}
