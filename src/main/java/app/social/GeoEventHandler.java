/*
 * Carries a GeoEventsFeed reference into the adapter registered on the geo query.
 */
package app.social;

public final class GeoEventHandler {
    public final GeoEventsFeed feed;

    public GeoEventHandler(GeoEventsFeed geoEventsFeed) {
        this.feed = geoEventsFeed;
    }
}
