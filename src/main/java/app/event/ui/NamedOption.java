/*
 * A labelled integer option of a given CellTagType. toString returns only the label, and a null
 * Integer throws on unboxing.
 */
package app.event.ui;

public final class NamedOption {
    public final String label;
    public final CellTagType type;
    public final int value;

    public NamedOption(CellTagType cellTagType, String str, Integer num) {
        this.type = cellTagType;
        this.label = str;
        this.value = num.intValue();
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
