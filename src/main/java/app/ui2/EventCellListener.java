/*
 * Callbacks an EventCell's owner implements to hear about event selection, changes, opening, menu
 * taps, company event taps and taps on the cell itself.
 */
package app.ui2;

import com.lanvalio.EventCell;

import app.billing.CompanyIndex;
import app.billing.PlayableEvent;

public interface EventCellListener {
    void onEventSelected(EventCell cell, PlayableEvent event);

    void onEventChanged(PlayableEvent event);

    void onEventOpened(EventCell cell, PlayableEvent event);

    void onEventMenuSelected(EventCell cell, PlayableEvent event);

    void onCompanyEventSelected(EventCell cell, CompanyIndex company);

    void onCellSelected(EventCell cell);
}
