/*
 * Kinds of feed rows; FeedItem fixes negative ids for Filter, Highlight, Live and EventRecord.
 */
package app.event.ui;

public enum FeedItemType {
    Filter,
    Ad,
    Highlight,
    Live,
    Moment,
    EventRecord
}
