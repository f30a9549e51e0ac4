/*
 * Lists the seven kinds of event list items, from Filter through Click.
 */
package app.event.ui;

public enum EventItemKind {
    Filter,
    Ad,
    Highlight,
    Live,
    EventRecord,
    ClipBrowser,
    Click
}
