/*
 * Immutable int pair; BaseSectionAdapter uses b = -1 to mark the header row of section a.
 */
package app.callback;

/**
 * A pair of ints; in a sectioned list a is the section and b the row within it.
 */
public final class Position {
    public final int a;
    public final int b;

    public Position(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
