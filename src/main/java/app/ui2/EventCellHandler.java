/*
 * Handles taps, swipes and menu actions on the event cells of a discovery list by passing them to
 * the owning fragment, its host activity or its selection listener. A company tap builds a
 * parameter map for a company modal, including the logo's on-screen bounds for its transition.
 * Opening an event starts the event screen with a shared-element animation, and selecting a cell
 * puts the swipe offset of the other visible cells back to rest. Each handler reads the fragment's
 * state at call time.
 */
package app.ui2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.EventCell;
import com.lanvalio.event.CompanyModalActivity;
import com.lanvalio.event.EventActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityOptionsCompat;
import app.billing.CompanyIndex;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.binding.CirclePhotoEditBinding;
import app.binding.EventCellBinding;
import collections.CollectionUtils2;
import app.collections.DiffCallback;
import app.core.BaseActivity;
import app.core.ScoreActivity;
import u8.Intrinsics;

public final class EventCellHandler implements EventCellListener {
    public final DiscoveryFragment fragment;

    public EventCellHandler(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    /**
     * A null group does nothing. A null cell only leaves out the logo bounds and is still handed
     * to both animation runnables.
     */
    @Override
    public final void onCompanyEventSelected(EventCell eventCell, CompanyIndex group) {
        if (group == null) return;

        HashMap eventData = new HashMap();
        ArrayList eventsList = new ArrayList();
        for (Object element : group.events) {
            Moment moment = (Moment) element;
            Object x = moment.value();
            // Events whose value is not a mutable map are skipped. The key is written into the map
            // that value() returned, so each entry carries its own event key.
            Map item = DiffCallback.isMutableMap(x) ? (Map) x : null;
            if (item == null) continue;

            item.put("key", moment.getKey());
            eventsList.add(item);
        }
        eventData.put("events", eventsList);

        String nullable = group.thumbnailUrl;
        eventData.put("thumbnailURL", nullable == null ? "" : nullable);

        Object x2 = null;
        Moment head = group.moment;
        if (head != null) {
            x2 = head.getField("name");
        }

        // The name comes from the head moment's "name", then from the first event's "companyName",
        // then "". For example, a null head and a first event with companyName "X" give "X".
        String companyName = (x2 instanceof String) ? (String) x2 : null;
        if (companyName == null) {
            Moment moment2 = (Moment) CollectionUtils2.firstOrNull(group.events);
            Object x3 = moment2 != null ? moment2.getField("companyName") : null;
            companyName = (x3 instanceof String) ? (String) x3 : null;
            if (companyName == null) companyName = "";
        }
        eventData.put("companyName", companyName);

        String v = group.companyKey;
        eventData.put("companyKey", v != null ? v : "");

        EventCellBinding binding;
        // Screen coordinates let the modal animate from where the logo sits. With no binding or
        // logo view, these four entries are left out.
        View logoView = eventCell != null && (binding = eventCell.getBinding()) != null ? binding.logoView : null;
        if (logoView != null) {
            int[] iArr = new int[2];
            logoView.getLocationOnScreen(iArr);
            eventData.put("logoX", iArr[0]);
            eventData.put("logoY", iArr[1]);
            eventData.put("logoWidth", logoView.getWidth());
            eventData.put("logoHeight", logoView.getHeight());
        }

        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            // Only a BaseActivity host launches the modal. In any other host the map is built but
            // nothing opens, yet the delayed runnable below still runs.
            baseActivity.launchVideoPlayerForResult(CompanyModalActivity.class, eventData, new CellAnimationRunnable(eventCell, 0));
        }

        // Kind 1 runs 30 ms later on this thread's looper, whether or not the modal was launched.
        new Handler().postDelayed(new CellAnimationRunnable(eventCell, 1), 30);
    }

    /**
     * Walks the attached children at indices 0 through the child count and animates every other
     * EventCell's swipe offset back, so only the selected cell stays swiped.
     */
    @Override
    public final void onCellSelected(EventCell eventCell) {
        DiscoveryFragment discoveryFragment = this.fragment;
        CirclePhotoEditBinding binding = discoveryFragment.binding;
        if (binding == null) {
            // The binding is read again on each pass, and an unset binding throws instead of
            // returning.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int v = ((RecyclerView) binding.extra).getChildCount();
        if (v < 0) return;
        int v2 = 0;
        while (true) {
            CirclePhotoEditBinding currentBinding = discoveryFragment.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View childAt = ((RecyclerView) currentBinding.extra).getChildAt(v2);
            EventCell view = childAt instanceof EventCell ? (EventCell) childAt : null;
            if ((view != null && view != eventCell)) {
                view.resetSwipeOffset(true);
            }
            if (v2 == v) return;
            ++v2;
        }
    }

    @Override
    public final void onEventSelected(EventCell eventCell, PlayableEvent ownerKeyPair) {
        // With no selection listener set, the tap is dropped.
        EventSelectionListener eventSelectionListener = this.fragment.sessionLoader;
        if (eventSelectionListener != null) {
            eventSelectionListener.onSelected(ownerKeyPair);
        }
    }

    @Override
    public final void onEventChanged(PlayableEvent event) {
        FragmentActivity activity = this.fragment.getActivity();
        ScoreActivity scoreActivity = activity instanceof ScoreActivity ? (ScoreActivity) activity : null;
        // The instanceof test also rejects a null event, and hosts that are not a ScoreActivity
        // ignore the change.
        if (scoreActivity != null && (event instanceof PlayableEvent)) {
            scoreActivity.checkPinAndShow(event);
        }
    }

    @Override
    public final void onEventOpened(EventCell cell, PlayableEvent group) {
        if (group == null || cell == null) return;

        DiscoveryFragment discoveryFragment = this.fragment;
        Intent intent = new Intent(discoveryFragment.getActivity(), EventActivity.class);

        // The cell must have a binding here. Its image pager and shadow view are paired with the
        // names the event screen uses for the shared-element transition.
        Pair pair1 = new Pair(cell.getBinding().imagePager, "imageView");
        Pair pair2 = new Pair(cell.getBinding().shadowView, "shadowView");
        TextView title = cell.getBinding().titleView;
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(discoveryFragment.requireActivity(), pair1, pair2);

        Object x = group.inner.getField("sport");
        String sport = x instanceof String ? (String) x : null;
        Object x2 = group.inner.getField("thumbnailURL");
        String thumbnailUrl = x2 instanceof String ? (String) x2 : null;
        // The event's own thumbnailURL wins. Otherwise the repository's URL for the event's sport
        // is sent, so an event with no thumbnail still gets its sport's image.
        String d = discoveryFragment.eventRepository.getThumbnailUrl(sport);
        Intrinsics.checkNotNullExpressionValue(d, "getThumbURLForSport(...)");
        intent.putExtra("thumbnailURL", thumbnailUrl != null ? thumbnailUrl : d);

        intent.putExtra("eventKey", group.getKey());
        // Request code 4 marks this launch when its result returns to the fragment.
        discoveryFragment.startActivityForResult(intent, 4, options.toBundle());
    }

    @Override
    public final void onEventMenuSelected(EventCell cell, PlayableEvent event) {
        EventSelectionListener eventSelectionListener = this.fragment.sessionLoader;
        // The listener must be a BaseActivity here, or the cast throws ClassCastException.
        if (eventSelectionListener != null) {
            ((BaseActivity) eventSelectionListener).shareEventInvite(event);
        }
    }
}
