// Stand-in for Compose runtime's Composer.Empty under the name Slots.EMPTY: the composer's own marker (g0.o.EMPTY).
package common;

public final class Slots {
    public static final Object EMPTY = g0.o.EMPTY;

    private Slots() {
    }
}
