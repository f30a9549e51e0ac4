/*
 * Immutable holder of a label, a detail text and an index; the constructor takes the index last.
 */
package app.core;

public final class LabeledItem {
    public final int index;
    public final String label;
    public final String detail;

    public LabeledItem(String str, String str2, int i) {
        this.label = str;
        this.detail = str2;
        this.index = i;
    }
}
