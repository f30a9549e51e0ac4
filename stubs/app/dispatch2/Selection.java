// Stand-in for Compose foundation's SelectableInfo under the name ApiCallback uses: one text with the raw offsets of the two handles.
package app.dispatch2;

public final class Selection {
    public final String text;
    public final int start;
    public final int end;

    public Selection(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    // anchorForOffset
    public final FooterViewHolder toAnchor(int offset) {
        return new FooterViewHolder(offset);
    }
}
