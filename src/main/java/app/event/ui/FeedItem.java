/*
 * One row of an event feed: a placeholder row known only by its type, an ad backed by a map, or a
 * cached moment. Each row carries a long id, taken from its data or fixed by its type.
 */
package app.event.ui;

import app.billing.CachedMoment;

import java.util.Map;

public final class FeedItem {
    public Map ad;
    public CachedMoment moment;
    public final FeedItemType type;
    public final long id;

    public FeedItem(FeedItemType feedItemType) {
        this.type = feedItemType;
        // Rows without their own id get fixed negative ids
        switch (feedItemType) {
            case Filter:
                this.id = -1;
                return;
            case Highlight:
                this.id = -2;
                return;
            case Live:
                this.id = -3;
                return;
            case EventRecord:
                this.id = -4;
                return;
            // Ad and Moment, when built through this constructor, get id 0 and leave both ad and
            // moment null.
            default:
                this.id = 0L;
                return;
        }
    }

    public FeedItem(Map map) {
        this.type = FeedItemType.Ad;
        this.ad = map;
        // The map's "id" entry must be a Long. A missing entry throws NullPointerException on
        // unboxing, and any other number type throws ClassCastException.
        this.id = ((Long) map.get("id")).longValue();
    }

    public FeedItem(CachedMoment cachedMoment) {
        this.type = FeedItemType.Moment;
        this.moment = cachedMoment;
        this.id = cachedMoment.serverTime;
    }
}
