/*
 * Routes EventCell events to the EventListFragment held in a RecordingsLoader's fragment field and
 * to that fragment's host activity. Each callback casts that field to EventListFragment, so the
 * loader must hold one or the cast throws. Selection, menu and change events are forwarded, and
 * opening an event starts EventActivity with a shared-element transition.
 */
package app.ui2;

import android.content.Intent;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.binding.EventCellBinding;
import app.billing.AppState;
import app.billing.CompanyIndex;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.core.ScoreActivity;

import com.lanvalio.EventCell;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.event.EventActivity;
import com.lanvalio.support.ImageView;

public final class EventCellListener2 implements EventCellListener {
    public final /* synthetic */ RecordingsLoader f$0;

    public /* synthetic */ EventCellListener2(RecordingsLoader recordingsLoader) {
        this.f$0 = recordingsLoader;
    }

    @Override
    public final void onCompanyEventSelected(EventCell eventCell, CompanyIndex companyIndex) {
    }

    @Override
    public final void onCellSelected(EventCell eventCell) {
        ((EventListFragment) this.f$0.fragment).deselectOtherCells(eventCell);
    }

    @Override
    public final void onEventSelected(EventCell eventCell, PlayableEvent playableEvent) {
        // The swipe offset is cleared before the host is told, so the cell is reset even when no
        // host is attached.
        eventCell.resetSwipeOffset(true);
        BaseActivity baseActivity = ((EventListFragment) this.f$0.fragment).host;
        // The host must implement EventSelectionListener, or the cast below throws
        // ClassCastException.
        if (baseActivity != null) {
            ((EventSelectionListener) baseActivity).onSelected(playableEvent);
        }
    }

    @Override
    public final void onEventChanged(PlayableEvent playableEvent) {
        FragmentActivity activity = ((EventListFragment) this.f$0.fragment).getActivity();
        // The instanceof PlayableEvent check also rejects a null event, so the pin check runs only
        // for a ScoreActivity with a non-null event.
        if ((activity instanceof ScoreActivity) && (playableEvent instanceof PlayableEvent)) {
            ((ScoreActivity) activity).checkPinAndShow(playableEvent);
        }
    }

    @Override
    public final void onEventOpened(EventCell eventCell, PlayableEvent playableEvent) {
        RecordingsLoader recordingsLoader = this.f$0;
        // Opening works only when the adapter's unit is TimeRange.all; in any other case the call
        // does nothing.
        if (((EventListFragment) recordingsLoader.fragment).adapter.unit == TimeRange.all) {
            SectionsTableFragment fragment = recordingsLoader.fragment;
            EventListFragment eventListFragment = (EventListFragment) fragment;
            Intent intent = new Intent(eventListFragment.getActivity(), EventActivity.class);
            EventCellBinding eventCellBinding = eventCell.binding;
            ImageView imageView = eventCellBinding.imageView;
            // The two Pair names tag the cell's image and shadow views as shared elements for the
            // transition options passed to startActivityForResult.
            Pair pair = new Pair(imageView, "imageView");
            Pair pair2 = new Pair(eventCellBinding.shadowView, "shadowView");
            q2.l_2 u = g2.o.u(eventListFragment.requireActivity(), pair, pair2);
            intent.putExtra("eventKey", playableEvent.getKey());
            Moment moment = playableEvent.inner;
            String str = (String) moment.getField("sport");
            String str2 = (String) moment.getField("thumbnailURL");
            String str3 = AppState.getConfigurationManager().getThumbnailUrl(str);
            // The moment's own thumbnailURL wins, and the configured URL for its sport is used
            // only when that field is null.
            intent.putExtra("thumbnailURL", str2 == null ? str3 : str2);
            // Request code 4 identifies this launch when the result comes back to the fragment.
            eventListFragment.startActivityForResult(intent, 4, u.G());
        }
    }

    @Override
    public final void onEventMenuSelected(EventCell eventCell, PlayableEvent playableEvent) {
        eventCell.resetSwipeOffset(true);
        EventListFragment eventListFragment = (EventListFragment) this.f$0.fragment;
        BaseActivity baseActivity = eventListFragment.host;
        if (baseActivity != null) {
            baseActivity.shareEventInvite(playableEvent);
        }
    }
}
