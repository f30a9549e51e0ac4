// Stand-in for Compose foundation's ScrollState as the app.ui copies name it: the scroll position within [0, maxValue].
package app.ui;

public final class ScrollState {
    public int value;
    public int maxValue = Integer.MAX_VALUE;

    public ScrollState(int initial) {
        this.value = initial;
    }

    // scrolls by delta pixels as far as the bounds allow; returns the distance scrolled
    public float scrollBy(float delta) {
        // The fraction is rounded away on each call here; Compose's ScrollState carries the
        // remainder over to the next scroll.
        int target = (int) Math.max(0, Math.min((long) maxValue, Math.round(value + delta)));
        float consumed = target - value;
        value = target;
        return consumed;
    }
}
