// Stand-in for Compose animation's ChangeSize (the size part of an enter/exit transition) under the app.transition name the copies use.
package app.transition;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class q_2 {
    public final Object alignment;
    public final Function1 size;
    public final Object animationSpec;
    public final boolean clip;

    public q_2(Object alignment, Function1 size, Object animationSpec, boolean clip) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
        this.clip = clip;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof q_2)) {
            return false;
        }
        q_2 o = (q_2) other;
        return Objects.equals(alignment, o.alignment) && Objects.equals(size, o.size)
                && Objects.equals(animationSpec, o.animationSpec) && clip == o.clip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(alignment, size, animationSpec, clip);
    }

    @Override
    public String toString() {
        return "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=" + clip + ")";
    }
}
