/*
 * Base for items that carry a fixed label set once at construction.
 */
package app.circles;

public abstract class NamedBase {
    public final String label;

    public NamedBase(String label) {
        this.label = label;
    }
}
