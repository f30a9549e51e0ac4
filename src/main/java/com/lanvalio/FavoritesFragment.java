package com.lanvalio;

import app.binding.ViewStateBinding;

import app.core.LabeledItem;
import app.core.AppConfig;
import app.core.AuthController;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.bowling.scoreboard.BowlingUtilsKt;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.DispatchFunction;

import android.preference.PreferenceManager;
import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.ui2.DialogClickListener;

import app.binding.CellBinding;

import app.social.BaseLoader;
import app.ui2.Callback2;
import sync.FavoritesObserver;

import org.json.JSONObject;

import app.billing.ApiClient2;
import app.billing.Moment;
import app.billing.AppState;
import app.billing.DatabaseAuth;

import reels.ReelHelper;

import sorting.EventComparator;

import app.onboarding.ClickHandler;
import app.ui2.RecordingsLoader;
import app.ui2.FilterItemAdapter;
import widgets.TagSelectionHandler;

public class FavoritesFragment extends SectionsTableFragment {
    public static long refreshGeneration = 1L;
    public final AuthController reelStore = AppState.getLoginManager();
    public final ApiClient2 dataStore = AppState.getServer();
    public final AppConfig sportNames = AppState.getConfigurationManager();
    public final DatabaseAuth prefs;
    public RecordingsLoader adapter;
    public final ArrayList events;
    public final ArrayList filteredEvents;
    public final FavoritesObserver presenter;
    public boolean refreshing;
    public int pageIndex;
    public RecyclerView recyclerView;
    public TagSelectorView tagSelector;
    public boolean showFilter;
    public int headerHeight;
    public final JSONObject filters;
    public boolean skipNextRefresh;
    public View emptyView;

    public FavoritesFragment() {
        AppState.getDataStorage();
        prefs = AppState.getDatabaseAuth();
        events = new ArrayList<>();
        filteredEvents = new ArrayList<>();
        // The favourites are kept by the server (ApiClient.setFavorite).
        AppState.getServer();
        presenter = new FavoritesObserver();
        refreshing = false;
        pageIndex = 0;
        showFilter = true;
        filters = new JSONObject();
        skipNextRefresh = false;
        title = "favorites";
    }

    @Override
    @SuppressWarnings("deprecation")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        int id = R.id.fragment_favorites;
        rootView.setId(id);
        android.view.WindowManager wm = (android.view.WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Header height is the screen width divided by 1.8 plus 100dp; on a 1080px-wide screen
        // that is 600px plus the converted 100dp.
        headerHeight = (int) (size.x/1.8f) + (int) BowlingUtilsKt.dpToPx(100);

        // Preference defaults to true, so the tag filter is shown until the user turns it off.
        showFilter = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("showFavoriteFilter", true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setPadding(0, (int) BowlingUtilsKt.dpToPx(120), 0, (int) BowlingUtilsKt.dpToPx(100));
        recyclerView.requestLayout();

        tagSelector = rootView.findViewById(R.id.tagSelectorView);
        tagSelector.setVisibility(View.VISIBLE);
        tagSelector.reloadTags();
        // Minus one leaves the number of tag selections unlimited.
        tagSelector.setSelectionsRemaining(-1);
        tagSelector.setTagSelectionCallback(new TagSelectionHandler(this));

        ImageView filterIcon = (AppCompatImageView) ((ViewStateBinding) binding.header).tertiaryView;
        filterIcon.setVisibility(View.VISIBLE);
        filterIcon.setOnClickListener(new ClickHandler(this, 2));
        // Runs after the filter icon and tag selector are bound, since it sets both from
        // showFilter and overrides the padding set above.
        updateFilterVisibility();

        View timeUnitGroup = rootView.findViewById(R.id.time_unit_group);
        ConstraintLayout.LayoutParams timelayoutParams = (ConstraintLayout.LayoutParams) timeUnitGroup.getLayoutParams();
        // Value is raw pixels, not converted from dp like the paddings above.
        timelayoutParams.bottomMargin = 100;
        timeUnitGroup.setLayoutParams(timelayoutParams);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        tagSelector.reloadTags();
    }

    @Override
    public final void refreshSections() {
        filterEvents();
    }

    @Override
    public final View createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_empty_list, getRootLayout(), false);
        CellBinding emptyBinding = CellBinding.bindEmptyList(view);
        String favoritesText = getString(R.string.empty_favorites);
        ((TextView) emptyBinding.tertiaryView).setText(favoritesText);
        return emptyView = (LinearLayout) emptyBinding.primaryView;
    }

    @Override
    public final RecordingsLoader createAdapter() {
        adapter = new RecordingsLoader(this, filteredEvents, "favorites", 1);
        return adapter;
    }

    @Override
    public final void load(Callback2 data) {
        // Consumes exactly one change notification; the flag is cleared before returning so the
        // following change refreshes normally.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        if (!(presenter instanceof FavoritesObserver)) {
            return;
        }
        // Paging restarts and the cached events are dropped before the adapter check, so a change
        // arriving before the adapter exists still clears stale data.
        pageIndex = 0;
        events.clear();
        if (adapter == null) {
            return;
        }
        // Marks the adapter as loading before the list is rebuilt from the now-empty events.
        adapter.updateShowLoader(true);
        filterEvents();
    }

    @Override
    public final synchronized void reportVisibleItems() {
        HashSet<String> visibleKeys = new HashSet<>();
        for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
            View view = getRecyclerView().getChildAt(i);
            // Only favorite cells carry an event key; other child views such as headers are
            // skipped.
            if(view instanceof FavoriteCell) {
                FavoriteCell cell = (FavoriteCell) view;
                visibleKeys.add(cell.getEventKey());
            }
        }
        BaseLoader presenter = this.presenter;
        if (presenter == null) {
            return;
        }
        presenter.setTopics(visibleKeys);
    }

    @Override
    public final void onSettling() {
        super.onSettling();
        deselectOthers(null);
    }

    @Override
    public final void onViewRecycled(View view) {
        if(view instanceof FavoriteCell) {
            FavoriteCell cell = (FavoriteCell)view;
            // Clearing the event and thumbnail stops a recycled cell from briefly showing the
            // previous event's image.
            cell.setEvent(null);
            cell.getUi().thumbnail.setImageDrawable(null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the one passed with the reel callback; result 1 triggers a full
        // reload through onDataChanged.
        if (requestCode == 4 && resultCode == 1) {
            load(null);
        }
    }

    /**
     * With an event key the reel helper handles adding directly; without one a picker of existing
     * reels is shown.
     */
    public final void showReelPicker(String eventKey, List selectedLabels) {
        if (eventKey != null) {
            ReelHelper.addToReel(eventKey, selectedLabels, requireContext(), new DispatchFunction(0, this, eventKey));
        } else {
            ArrayList<LabeledItem> options = new ArrayList<>();
            // "New reel" is always the first option, with a null key, so the list is never empty
            // even when no reels exist.
            options.add(new LabeledItem(getString(R.string.new_reel), null, R.drawable.icon_reels_add_to));
            ArrayList<Moment> reels = reelStore.reels;
            if (reels != null && !reels.isEmpty()) {
                for (Moment item : reels) {
                    String key = item.getKey();
                    String name = (String) item.getField("name");
                    // Non-short-circuit & evaluates both checks, but the result is the same as &&:
                    // reels missing a name or key are left out.
                    if (name != null & key != null) {
                        LabeledItem option = new LabeledItem(name, key, R.drawable.icon_reels_add_to);
                        options.add(option);
                    }
                }
            }
            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(requireActivity());
            builder.setTitle(getString(R.string.select_reel));
            FilterItemAdapter adapter = new FilterItemAdapter(this, requireContext(), options, options, 1);
            builder.setAdapter(adapter, new DialogClickListener(this, 1, options, selectedLabels));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
        }
    }

    // Deselects every favorite cell except the given one
    public final void deselectOthers(View view) {
        // Cells that are not favorite cells, including a null from getChildAt, fail the instanceof
        // check and are skipped.
        for (int i = 0; i <= getRecyclerView().getChildCount(); i++) {
            View cell = getRecyclerView().getChildAt(i);
            if(!(cell instanceof FavoriteCell)) continue;
            // Passing null deselects every favorite cell, as resetSelections does.
            if (cell != view) {
                ((FavoriteCell)cell).resetLeftMargin(true);
            }
        }
    }

    public final void filterEvents() {
        // Rebuilt from scratch on every call, so repeated calls never duplicate entries.
        filteredEvents.clear();
        for (Object o : events) {
            Moment event = (Moment) o;
            if (event == null) continue;
            // With no search text every non-null event passes; otherwise an event is kept if its
            // name, location name or sport name contains the text.
            String searchText = getCurrentFilter();
            if (searchText != null) {
                String name = (String) event.getField("eventName");
                // Only the event fields are lowercased, so matching is case-insensitive only if
                // searchText is already lowercase.
                String title = name != null ? name.toLowerCase() : "";
                Map location = (Map) event.getField("eventLocation");
                String locationName = location != null ? (String) location.get("name") : "";
                String location_t = locationName != null ? locationName.toLowerCase() : "";
                // Events with no sport fall back to the key "other"; the raw key is matched when
                // the sports store has no name for it.
                String sportKey = event.getField("eventSport") != null ? (String) event.getField("eventSport") : "other";
                String sportName = (String) sportNames.getStrings().get(sportKey);
                String sport_t = sportName != null ? sportName.toLowerCase() : sportKey.toLowerCase();
                if (!title.contains(searchText) && !location_t.contains(searchText) && !sport_t.contains(searchText)) {
                    continue;
                }
            }
            filteredEvents.add(event);
        }
        // Sorted before the view checks, so filteredEvents is ordered even when no view exists
        // yet.
        Collections.sort(filteredEvents, new EventComparator(12));
        // Without a container or adapter the list is filtered but nothing is shown; the empty view
        // is only updated once both exist.
        if (getRootLayout() == null) return;
        if (adapter == null) return;
        emptyView.setVisibility(filteredEvents.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.updateVideos(filteredEvents);
    }

    public final void updateFilterVisibility() {
        // Returns early when the fragment is detached, as the color lookups below need a context.
        if (getContext() == null) return;
        ImageView filterIcon = (AppCompatImageView) ((ViewStateBinding) binding.header).tertiaryView;
        if (!showFilter) {
            tagSelector.setVisibility(View.GONE);
            // Top padding shrinks to 60dp while the tag selector is hidden and grows to 130dp
            // while it is shown; the bottom stays 100dp.
            recyclerView.setPadding(0, (int) BowlingUtilsKt.dpToPx(60), 0, (int) BowlingUtilsKt.dpToPx(100));
            filterIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.disabledGrey)));
        } else {
            tagSelector.setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, (int) BowlingUtilsKt.dpToPx(130), 0, (int) BowlingUtilsKt.dpToPx(100));
            filterIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorAccent)));
        }
    }
}
