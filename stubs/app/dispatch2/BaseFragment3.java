// Stand-in for Compose foundation's text Selection under the name ApiCallback uses: start and end anchors and whether they are crossed.
package app.dispatch2;

public final class BaseFragment3 {
    public final FooterViewHolder first;
    public final FooterViewHolder second;
    public final boolean crossed;

    public BaseFragment3(FooterViewHolder first, FooterViewHolder second, boolean crossed) {
        this.first = first;
        this.second = second;
        this.crossed = crossed;
    }
}
