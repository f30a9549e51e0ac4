// Stand-in for Compose animation's Animatable under its minified name: c(target, spec) moves straight to the target (no frames are run).
package q;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class d_2<T, V> {
    public final n_2<T> c;
    public final w1_2 converter;
    public final T visibilityThreshold;

    public d_2(T initialValue, w1_2 converter, T visibilityThreshold, int defaultsMask) {
        this.c = new n_2<>(initialValue);
        this.converter = converter;
        this.visibilityThreshold = visibilityThreshold;
    }

    // animateTo(target, spec)
    public final Object c(T target, Object spec, Continuation<? super Unit> continuation) {
        c.value = target;
        // Gives Unit without suspending; Compose's animateTo suspends and returns an
        // AnimationResult.
        return Unit.INSTANCE;
    }

    public final T getValue() {
        return c.value;
    }
}
