// Stand-in for Compose animation's Fade (the fade part of an enter/exit transition) under the app.transition name the copies use.
package app.transition;

import java.util.Objects;

public final class f0_2 {
    public final float alpha;
    public final Object animationSpec;

    public f0_2(float alpha, Object animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f0_2 && Float.compare(alpha, ((f0_2) other).alpha) == 0
                && Objects.equals(animationSpec, ((f0_2) other).animationSpec);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(alpha) * 31 + Objects.hashCode(animationSpec);
    }

    @Override
    public String toString() {
        return "Fade(alpha=" + alpha + ", animationSpec=" + animationSpec + ")";
    }
}
