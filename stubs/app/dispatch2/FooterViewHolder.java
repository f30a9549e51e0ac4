// Stand-in for Compose foundation's Selection.AnchorInfo under the name ApiCallback uses: one edge of a selection, a text offset.
package app.dispatch2;

public final class FooterViewHolder {
    public final int position;

    public FooterViewHolder(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FooterViewHolder && ((FooterViewHolder) other).position == position;
    }

    @Override
    public int hashCode() {
        return position;
    }
}
