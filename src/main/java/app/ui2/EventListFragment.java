/*
 * Shows a list of playable events drawn from an EventListBase source. refreshEvents rebuilds the
 * events list from every key in the source, keeping PlayableEvents that pass filter and the
 * current search text, sorts it with sortOrder, hands it to the adapter and may start an in-app
 * review flow. As the list scrolls, reportVisibleItems passes the keys of the attached cells to
 * the source and starts a preview for the topmost fully visible cell. load resets a
 * FilterableDataSource and fetches again. A subclass must set eventSource and filter before a
 * refresh, because filter is used without a null check.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import callbacks.ReviewCompleteListener;
import app.core.AppConfig;
import app.core.BaseActivity;
import app.core.AuthController;
import app.billing.AppState;
import app.billing.Moment;
import app.billing.PlayableEvent;
import util.ViewFinder;
import app.social.BaseLoader;
import app.social.EventListBase;
import app.social.FilterableDataSource;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.ItemPredicate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanvalio.EventCell;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.support.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class EventListFragment extends SectionsTableFragment {
	/**
	 * Supplies the table that maps sport IDs to display names for the search match.
	 */
	public final AppConfig sportNames;

	/**
	 * Passed straight to Collections.sort, so a null comparator means natural ordering, and
	 * PlayableEvent must then be Comparable.
	 */
	public Comparator sortOrder;

	public BaseActivity host;

	public ItemPredicate filter;

	/**
	 * Replaced by a new list on each refresh; the adapter built in createAdapter holds the list it
	 * was given and gets later lists through updateVideos.
	 */
	public ArrayList<PlayableEvent> events = new ArrayList();

	public EventListBase eventSource;

	/**
	 * Set in onCreateView from the display width.
	 */
	public int cellWidth;
	public static final int DEFAULT_MODE = 0;

	public RecordingsLoader adapter;
	public ReviewManager reviewManager;
	public View emptyView;
	public EventListFragment() {
		super();
		this.sportNames = AppState.getConfigurationManager();
	}

	@Override
	public final void onSettling() {
		super.onSettling();
		// Once scrolling settles, every swiped cell snaps back; null excludes no cell.
		deselectOtherCells(null);
	}

	@Override
	public final synchronized void reportVisibleItems() {
		onVisibleCellsChanged();
		EventCell cell = (EventCell) BowlingUtilsKt.findTopmostFullyVisibleChild(getRecyclerView(), new ViewFilterFunction(0));
		if (cell != null && cell.getVideoPreview() == null) {
			AppState.getVideoPreviewLoader().previousSource = cell;
			cell.getEvent().resolvePlaybackSource(cell, getActivity(), new EventCellUpdater(this, cell));
		} else {
			AppState.getVideoPreviewLoader().previousSource = null;
			AppState.getVideoPreviewLoader().bindSource(cell);
		}
	}

	/**
	 * Resets the swipe offset of each EventCell child except excludeCell; passing null resets all
	 * of them.
	 */
	public final void deselectOtherCells(View excludeCell) {
		for (int i = 0; i <= this.getRecyclerView().getChildCount(); i++) {
			View view = this.getRecyclerView().getChildAt(i);
			if (view instanceof EventCell && view != excludeCell) {
				((EventCell) view).resetSwipeOffset(true);
			}
		}
	}

	public final void reloadData() {
		this.refreshEvents();
	}

	/**
	 * Builds the set of event keys of the attached EventCells and gives it to the source as its
	 * topics, so the set is empty when no cell is attached. The source must be a BaseLoader or the
	 * cast throws.
	 */
	public final synchronized void onVisibleCellsChanged() {
		HashSet<String> keyFilter = new HashSet<>();
		for(int i=0; i<getRecyclerView().getChildCount(); i++) {
			View c = getRecyclerView().getChildAt(i);
			if (c instanceof EventCell) {
				EventCell cell = (EventCell)c;
				keyFilter.add(cell.getEvent().getKey());
			}
		}
		if (eventSource != null) {
			((BaseLoader) eventSource).setTopics(keyFilter);
		}
	}

	@Override
	public final void refreshSections() {
		refreshEvents();
	}

	public void refreshEvents() {
		// With no source nothing changes, so the adapter keeps its last list.
		if (this.eventSource == null) {
			return;
		} else {
			Set<String> keys = eventSource.getItems();
			this.events = new ArrayList<>();

			for (String key : keys) {
				Moment event = this.eventSource.getItem(key);

				// If the event has no value, or is not a PlayableEvent, skip it
				if (!(event != null && event.value() != null && event instanceof PlayableEvent)) {
					continue;
				}

				PlayableEvent playableEvent = (PlayableEvent) event;

				if (!this.filter.test(playableEvent)) {
					continue;
				}

				// Filter out events by search text
				String searchText = getCurrentFilter();
				if (searchText != null) {
					String name = (String) playableEvent.getField("name");
					name = name != null ? name.toLowerCase() : "";
					String description = (String) playableEvent.getField("description");
					description = description != null ? description.toLowerCase() : "";
					Map locationInfo = (Map) playableEvent.getField("location");
					String circleName = "";
					if (locationInfo != null)
					{
						String tempStr = (String) locationInfo.get("name");
						if (tempStr!= null) {
							circleName = tempStr;
						}
					}
					circleName = circleName.toLowerCase();
					String sport = (String) playableEvent.getField("sport");
					// A missing sport becomes "other"; that ID, or a mapped name such as the
					// display name for "other", is then the string searched.
					sport = sport != null ? (String) playableEvent.getField("sport") : "other";

					// Lookup the sportID in the dictionary to see if there is a sport name.
					// If not, just use the sport ID as the name
					String theSportName = (String) this.sportNames.getStrings().get(sport);
					theSportName = theSportName != null ? theSportName : sport;
					theSportName = theSportName.toLowerCase();
					if (!(name.contains(searchText) ||
							description.contains(searchText) ||
							circleName.contains(searchText) ||
							theSportName.contains(searchText))) {
						continue;
					}
				}
				this.events.add((PlayableEvent) event);
			}
			// The fourth event checked below depends on this order.
			Collections.sort(this.events, this.sortOrder);
			// Without a view or an adapter the filtered list is kept but not shown.
			if (this.getRecyclerView() != null && this.adapter != null) {
				this.adapter.updateVideos(this.events);
				FragmentActivity activity = this.getActivity();

				// Ask for a review when the fourth event is at most 30 days old
				boolean eventsRecent = false;
				if (activity != null) {
					SharedPreferences sharedPrefs = ViewFinder.getPreferences(activity);
					sharedPrefs.getLong("lastAppReviewTimestamp", 0L);
					sharedPrefs.edit().putLong("lastAppReviewTimestamp", System.currentTimeMillis()).apply();
					if(events.size() > 3) {
						PlayableEvent newEvent = this.events.get(3);
						Number timestamp = (Number) newEvent.inner.getField("creationDate");
						if (timestamp != null) {
							long ms = timestamp.longValue();
							Date creationDate = new Date(ms);
							// Integer division truncates, so an event 30.9 days old gives 30 and
							// still counts as recent, while 31.0 days gives 31 and does not.
							long diffDays = (new Date().getTime() - creationDate.getTime()) / (1000 * 60 * 60 * 24);

							if (diffDays <= 30) {
								eventsRecent = true;
							}
						}
					}
				}

				if (eventsRecent) {
					Log.d("Vidora", "samtest promptForReview");
					FragmentActivity activity2 = getActivity();
					if (activity2 != null) {
						// A review flow is requested only when an activity is still attached; the
						// result goes to ReviewCompleteListener with code 22.
						reviewManager = ReviewManagerFactory.create(activity2);
						reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, 22));
					}
				}
			}
		}
	}

	@Override
    public final void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Only request code 4 with result code 1 triggers a reload, and it passes no completion
        // callback.
        if (req != 4 || res != 1) {
            return;
        }
        this.load(null);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		WindowManager windowManager  = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Cell width is the screen width divided by 1.8 plus 100 dp converted to pixels; on a 1080
		// px wide screen the first part is 600 px.
		cellWidth = (int)(width/1.8f) + (int) BowlingUtilsKt.dpToPx(100);

		return view;
	}

	@Override
	public final void load(Callback2 refreshEvent) {
		EventListBase eventSource = this.eventSource;
		if (eventSource instanceof FilterableDataSource) {
			FilterableDataSource dataSource = (FilterableDataSource) eventSource;
			dataSource.reset();
			dataSource.offset = 0;

			AuthController loginManager = AppState.getLoginManager();
			HashSet<String> selected = new HashSet<>();
			(loginManager.selectedItems = new HashSet<>()).addAll(selected);

			if (this.adapter != null) {
				// Shows the loading row while the fetch runs.
				this.adapter.updateShowLoader(true);
			}

			((FilterableDataSource) this.eventSource).load(new androidx.fragment.app.f_2(22, this, refreshEvent));
		}
	}

	@Override
	public final void onViewRecycled(View cell) {
		if(cell instanceof EventCell) {
			EventCell eventCell = (EventCell)cell;
			eventCell.setEvent(null);
			RequestManager manager = Glide.with(eventCell);
			android.widget.ImageView thumbnail = eventCell.getBinding().thumbnailImage;
			manager.clear(thumbnail);
		}
	}

	@Override
	public final RecordingsLoader createAdapter()
	{
		// Stores the adapter so refreshEvents can push new lists to it.
		return adapter = new RecordingsLoader(this, events, "events", 0);
	}
}
