/*
 * Routes taps and swipe actions from event cells to the paginated events activity, reached through
 * the host fragment's refresh listener. Every handler does nothing while that listener is null.
 * The open and menu actions reset the cell's swipe offset before delegating. Selecting an event
 * launches the event screen with a shared-element transition.
 */
package app.circles;

import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import app.billing.AppState;
import app.billing.CompanyIndex;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.binding.EventCellBinding;

import com.lanvalio.EventCell;
import com.lanvalio.circles.PaginatedEventsActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.support.ImageView;

public final class EventCellListener implements app.ui2.EventCellListener {
    public final EventsFragment host;

    public EventCellListener(EventsFragment eventsFragment) {
        this.host = eventsFragment;
    }

    @Override
    public final void onCompanyEventSelected(EventCell eventCell, CompanyIndex companyIndex) {
    }

    @Override
    public final void onCellSelected(EventCell it) {
        PaginatedEventsRefreshListener paginatedEventsRefreshListener = this.host.refreshListener;
        if (paginatedEventsRefreshListener != null) {
            paginatedEventsRefreshListener.activity.resetSwipeOnCells(it);
        }
    }

    @Override
    public final void onEventChanged(PlayableEvent playableEvent) {
        PaginatedEventsRefreshListener paginatedEventsRefreshListener = this.host.refreshListener;
        if (paginatedEventsRefreshListener != null && playableEvent instanceof PlayableEvent) {
            paginatedEventsRefreshListener.activity.updateEvent(playableEvent);
        }
    }

    @Override
    public final void onEventOpened(EventCell cell, PlayableEvent event) {
        PaginatedEventsRefreshListener paginatedEventsRefreshListener = this.host.refreshListener;
        if (paginatedEventsRefreshListener != null) {
            // The swipe is closed first, so the cell is back at rest when the primary action runs.
            cell.resetSwipeOffset(true);
            paginatedEventsRefreshListener.activity.performPrimaryAction(event);
        }
    }

    @Override
    public final void onEventSelected(EventCell cell, PlayableEvent event) {
        EventsFragment publicEventListLoader = this.host;
        PaginatedEventsRefreshListener paginatedEventsRefreshListener = publicEventListLoader.refreshListener;
        if (paginatedEventsRefreshListener != null) {
            PaginatedEventsActivity activity = paginatedEventsRefreshListener.activity;
            Intent intent = new Intent(activity, EventActivity.class);
            EventCellBinding binding = cell.getBinding();
            String str = null;
            // Either view may be null when the cell has no binding. The pair names imageView and
            // shadowView must match the transition names in the event screen for the animation to
            // link them.
            ImageView imageView = binding != null ? binding.imageView : null;
            Pair imagePair = new Pair(imageView, "imageView");
            EventCellBinding binding2 = cell.getBinding();
            ImageView shadowView = binding2 != null ? binding2.shadowView : null;
            Pair shadowPair = new Pair(shadowView, "shadowView");
            cell.getBinding();
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imagePair, shadowPair);
            Moment moment = event.inner;
            // Both fields are used only when they hold strings; any other type counts as absent.
            Object sport = moment.getField("sport");
            String sportName = sport instanceof String ? (String) sport : null;
            Object value = moment.getField("thumbnailURL");
            if (value instanceof String) {
                str = (String) value;
            }
            // The event's own thumbnailURL wins. If it has none, the configured thumbnail for its
            // sport is sent; for example, an event without a thumbnail but with a sport gets that
            // sport's URL.
            String thumbURLForSport = AppState.getConfigurationManager().getThumbnailUrl(sportName);
            intent.putExtra("thumbnailURL", str == null ? thumbURLForSport : str);
            intent.putExtra("eventKey", event.getKey());
            // The options bundle carries the shared-element transition into the event screen.
            activity.startActivity(intent, options.toBundle());
        }
    }

    @Override
    public final void onEventMenuSelected(EventCell eventCell, PlayableEvent event) {
        PaginatedEventsRefreshListener paginatedEventsRefreshListener = this.host.refreshListener;
        if (paginatedEventsRefreshListener != null) {
            eventCell.resetSwipeOffset(true);
            paginatedEventsRefreshListener.activity.performSecondaryAction(event);
        }
    }
}
