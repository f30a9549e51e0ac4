/*
 * Empty marker interface: implementers share a type but gain no methods.
 */
package app.event.ui;

public interface EventFeedItem {
}
