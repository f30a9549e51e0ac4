/*
 * Callback through which a chosen playable event is handed on.
 */
package app.ui2;

import app.billing.PlayableEvent;

public interface EventSelectionListener {
    void onSelected(PlayableEvent event);
}
