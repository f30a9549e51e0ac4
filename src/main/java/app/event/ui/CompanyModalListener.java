/*
 * Routes event-cell callbacks from the company modal screen's list to that screen or to the
 * activity that hosts it. Selecting and opening an event go to hostActivity and are dropped when
 * it is null. Swipe resets, menus and event changes go to the modal activity itself. Company-event
 * selection is ignored.
 */
package app.event.ui;

import app.billing.CompanyIndex;
import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.ui2.EventCellListener;

import com.lanvalio.EventCell;
import com.lanvalio.event.CompanyModalActivity;

public final class CompanyModalListener implements EventCellListener {
    public final CompanyModalActivity activity;

    public CompanyModalListener(CompanyModalActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing, so company-level selection from a cell has no effect on this screen.
     */
    @Override
    public final void onCompanyEventSelected(EventCell cell, CompanyIndex companyIndex) {
    }

    @Override
    public final void onCellSelected(EventCell cell) {
        this.activity.resetSwipeOnCells(cell);
    }

    @Override
    public final void onEventSelected(EventCell cell, PlayableEvent playableEvent) {
        CompanyModalActivity activity = this.activity;
        CompanyModalActivity hostActivity = activity.hostActivity;
        if(hostActivity != null){
            hostActivity.selectEvent(playableEvent);
        }
    }

    @Override
    public final void onEventChanged(PlayableEvent event) {
        // The parameter is already a PlayableEvent, so this test only filters out null; a null
        // event is ignored instead of reaching openEvent.
        if(event instanceof app.billing.PlayableEvent){
            this.activity.openEvent((PlayableEvent)event);
        }
    }

    @Override
    public final void onEventMenuSelected(EventCell cell, PlayableEvent event) {
        CompanyModalActivity activity = this.activity;
        activity.showEventMenu(cell, event);
    }

    @Override
    public final void onEventOpened(EventCell cell, PlayableEvent playableEvent) {
        BaseActivity baseActivity = this.activity.hostActivity;
        if(baseActivity != null){
            baseActivity.shareEventInvite(playableEvent);
        }
    }

}
