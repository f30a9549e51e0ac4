/*
 * Shows the user's favorite events as a filterable list: load clears the master list, and
 * applyFilter copies the events matching the current search text into filteredEvents, sorts them
 * and hands them to the adapter, which was created over that same list. onCreateView sets up the
 * recycler view padding, the tag selector and a header button whose look follows the
 * showFavoriteFilter preference. Visible cells report their event keys to the data source, and a
 * reel picker dialog lets chosen items go to a new or existing reel. applyFilter updates the
 * screen only once the adapter and emptyView exist.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.DatabaseAuth;
import app.billing.Moment;
import app.binding.CellBinding;
import app.binding.ViewStateBinding;
import androidx.core.content.ContextCompat;
import app.core.AppConfig;
import app.core.AuthController;
import app.core.LabeledItem;
import app.reels.ReelUtils;
import app.social.EventListBase;
import sync.FavoritesObserver;
import sorting.EventComparator;
import util.ViewFinder;

import com.lanvalio.FavoriteCell;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Lists the user's favorite events, filterable by search text and tags.
public class FavoritesFragment extends SectionsTableFragment {

    public static long idCounter = 1;
    public static final int initialMode = 0;
    /**
     * Source of the user's reels listed by showReelPicker.
     */
    public final AuthController reelRepository = AppState.getLoginManager();

    public TagSelectorView tagSelector;

    public final ApiClient2 eventStore;

    /**
     * allEvents is the full list; filteredEvents is the subset on screen and the same object the
     * adapter holds, so it is cleared and refilled in place, never replaced.
     */
    public final ArrayList allEvents = new ArrayList<>();
    public final ArrayList filteredEvents = new ArrayList<>();
    public RecyclerView recyclerView;
    public boolean pending = false;
    /**
     * Screen width divided by 1.8 plus 100dp, set in onCreateView.
     */
    public int headerHeight;
    public int pageIndex = 0;

    public RecordingsLoader adapter;
    /**
     * load resets state only while this is a FavoritesObserver; reportVisibleItems hands it the
     * visible keys.
     */
    public EventListBase dataSource = new FavoritesObserver();

    public final DatabaseAuth sessionStore = AppState.getDatabaseAuth();
    public final AppConfig sportNames = AppState.getConfigurationManager();

    /**
     * Read from preferences in onCreateView; decides padding, tag selector visibility and the
     * header button tint.
     */
    public boolean showFavoriteFilter = true;
    public final JSONObject extras = new JSONObject();
    public View emptyView;

    public FavoritesFragment() {
        // Required empty public constructor
        AppState.getDataStorage();
        eventStore = AppState.getServer();
        title = "favorites";
    }

    /**
     * Passing null matches no cell, so every visible cell has its left margin reset.
     */
    @Override
    public final void onSettling() {
        super.onSettling();
        dismissOtherCells(null);
    }

    @Override
    public final void refreshSections() {
        applyFilter();
    }

    /**
     * Collects the event keys of the cells now on screen into a set, so a key shown twice counts
     * once, and gives them to the data source; with no visible cells an empty set is passed.
     */
    @Override
    public final synchronized void reportVisibleItems() {
        HashSet nonFavs = new HashSet();

        for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
            View view = getRecyclerView().getChildAt(i);

            if (view instanceof FavoriteCell) {
                FavoriteCell cell = (FavoriteCell) view;
                String key = cell.getEventKey();

                nonFavs.add(key);
            }

        }

        if (dataSource != null) {
            dataSource.setTopics(nonFavs);
        }
    }

    public final void showReelPicker(String title, List dataKeys) {
        // With a reel title the items go straight to that reel; with null the user picks from a
        // dialog.
        if (title != null) {
            // Add videos to the existing reel
            ReelUtils.openReel(requireContext(), title, dataKeys, new DispatchFunction(0, this, title));
        } else {
            // Let the user pick a new or an existing reel
            ArrayList<LabeledItem> reelOptions = new ArrayList<LabeledItem>();
            // Add the "New reel" option first
            reelOptions.add(new LabeledItem(getString(R.string.new_reel), null, R.drawable.icon_reels_add_to));
            // Add existing reels from reelRepository
            ArrayList<Moment> reels = reelRepository.reels;
            if (reels != null && !reels.isEmpty()) {
                for (Moment reel : reels) {
                    String key = reel.getKey();
                    String name = (String) reel.getField("name");
                    // Reels missing a key or a name are left out, so only the first entry, the
                    // new-reel option, has a null key.
                    if (key != null & name != null) {
                        reelOptions.add(new LabeledItem(name, key, R.drawable.icon_reels_add_to));
                    }
                }
            }

            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(requireActivity());
            builder.setTitle(getString(R.string.select_reel));

            // Setup Adapter with reelOptions
            FilterItemAdapter adapter = new FilterItemAdapter(this, requireContext(), reelOptions, reelOptions, 1);
            // The click listener receives the same list the adapter shows, along with the keys of
            // the items to add.
            builder.setAdapter(adapter, new DialogClickListener(this, 1, reelOptions, dataKeys));

            // Add Cancel button
            builder.setNegativeButton(getString(R.string.cancel), null);

            builder.show();
        }
    }

    /**
     * Resets the left margin of every visible favorite cell other than view; pass null to reset
     * them all.
     */
    public final void dismissOtherCells(View view) {
        for (int i = 0; i <= getRecyclerView().getChildCount(); i++) {
            View otherView = getRecyclerView().getChildAt(i);
            if (otherView instanceof FavoriteCell) {
                if (otherView != view) {
                    FavoriteCell otherCell = (FavoriteCell) otherView;
                    otherCell.resetLeftMargin(true);
                }
            }
        }
    }

    /**
     * Rebuilds filteredEvents from allEvents: with no search text every non-null event is kept,
     * otherwise an event stays only if the text appears in its lowercased name, location name or
     * sport name.
     */
    public final void applyFilter() {
        ArrayList events = filteredEvents;
        events.clear();
        for (Object object : allEvents) {
            Moment event = (Moment) object;
            if (event != null) {
                boolean shouldAdd = true; // Default to adding the event

                // Only filter when a search query is set
                if (getCurrentFilter() != null) {
                    String query = getCurrentFilter();
                    shouldAdd = false; // If searching, start with false

                    // Safely get event name
                    String eventName = (String) event.getField("eventName");
                    // For example, the query "final" keeps an event named "Cup Final", whose title
                    // becomes "cup final"; the query itself is compared as getCurrentFilter
                    // returns it.
                    String title = eventName != null ? eventName.toLowerCase() : "";

                    // Safely get location name
                    String location = "";
                    Map eventLocation = (Map) event.getField("eventLocation");
                    if (eventLocation != null) {
                        String locationName = (String) eventLocation.get("name");
                        location = locationName != null ? locationName.toLowerCase() : "";
                    }

                    // Safely get sport name
                    String sport = ((Moment) event).getField("eventSport") != null ? (String) event.getField("eventSport") : "other";
                    String localizedSportName = (String) sportNames.getStrings().get(sport);
                    sport = localizedSportName != null ? localizedSportName.toLowerCase() : sport.toLowerCase();

                    // If query is found in any targeted property, add to array
                    if (title.contains(query) || location.contains(query) || sport.contains(query)) {
                        shouldAdd = true;
                    }
                }

                // Add the event if the shouldAdd condition is met
                if (shouldAdd) {
                    events.add(event);
                }
            }
        }
        // Sort the events
        Collections.sort(events, new EventComparator(12));
        // Without a root layout the lists are still rebuilt but the screen is not touched; a null
        // adapter also stops before emptyView is used.
        if (getRootLayout() != null) {
            if (adapter == null) {
                return;
            }
            // The empty-list view shows only when nothing matched.
            emptyView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.updateVideos(events);
        }
    }

    /**
     * Returns early when the fragment has no context; the top padding makes room for the tag
     * selector, 130dp when it is shown and 60dp when hidden, and the accent or grey tint follows
     * the same setting.
     */
    public final void updateFilterVisibility() {
        Context context = getContext();
        if (context == null) return;

        ImageView tertiary = (AppCompatImageView) ((ViewStateBinding) binding.header).tertiaryView;

        if (!showFavoriteFilter) {
            tagSelector.setVisibility(View.GONE);
            recyclerView.setPadding(0, (int) BowlingUtilsKt.dpToPx(60), 0, (int) BowlingUtilsKt.dpToPx(100));
            ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.disabledGrey));
            tertiary.setImageTintList(tint);
        } else {
            tagSelector.setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, (int) BowlingUtilsKt.dpToPx(130), 0, (int) BowlingUtilsKt.dpToPx(100));
            ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent));
            tertiary.setImageTintList(tint);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with result code 1 reloads the list.
        if (requestCode == 4) {
            if (resultCode == 1) {
                load(null);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        view.setId(R.id.fragment_favorites);

        // Example: a 1080 px wide screen gives 1080 / 1.8 = 600, plus 100dp in pixels.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float screenWidth = size.x;
        this.headerHeight = ((int) (screenWidth / 1.8f)) + ((int) BowlingUtilsKt.dpToPx(100));

        SharedPreferences preferences = ViewFinder.getPreferences(getActivity());
        // Defaults to true when the preference was never saved.
        showFavoriteFilter = preferences.getBoolean("showFavoriteFilter", true);

        // Recycler View Setup
        recyclerView = view.findViewById(R.id.recycler_view);
        int margin = (int) BowlingUtilsKt.dpToPx(120);
        int bottomPaddingPixels = (int) BowlingUtilsKt.dpToPx(100);
        // This padding is replaced when updateFilterVisibility runs at the end of this method.
        recyclerView.setPadding(0, margin, 0, bottomPaddingPixels);
        recyclerView.requestLayout();

        tagSelector = view.findViewById(R.id.tagSelectorView);
        tagSelector.setVisibility(View.VISIBLE);
        tagSelector.reloadTags();
        // Initialize TagSelectorView
        tagSelector.setSelectionsRemaining(-1);
        tagSelector.setTagSelectionCallback(new FavoritesLoader(this));

        ImageView tertiary = (AppCompatImageView) ((ViewStateBinding) binding.header).tertiaryView;
        tertiary.setVisibility(View.VISIBLE);
        tertiary.setOnClickListener(new androidx.mediarouter.app.c_2(this, 9));
        updateFilterVisibility();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tags are reloaded on every resume, not only at creation.
        tagSelector.reloadTags();
    }

    /**
     * When true, the next load call returns at once and clears it, so exactly one reload is
     * skipped.
     */
    public boolean skipNextRefresh = false;

    @Override
    public final void load(Callback2 callback) {
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        // Nothing is reset unless the data source is the favourites observer; otherwise allEvents and pageIndex
        // stay as they are.
        if (!(dataSource instanceof FavoritesObserver)) return;
        // pageIndex and allEvents are reset before the adapter check, so with no adapter the list
        // stays empty and nothing is redrawn.
        pageIndex = 0;
        allEvents.clear();
        if (adapter == null) {
            return;
        }
        // With allEvents just cleared, applyFilter empties filteredEvents, so the adapter is left
        // with the loader flag set and no events.
        adapter.updateShowLoader(true);
        applyFilter();
    }

    /**
     * Clears the clip and thumbnail so a reused cell does not show the previous event's image.
     */
    @Override
    public final void onViewRecycled(View view) {
        if (view instanceof FavoriteCell) {
            FavoriteCell cell = (FavoriteCell) view;
            cell.setClip(null);
            cell.getUi().thumbnail.setImageDrawable(null);
        }
    }

    @Override
    public final View createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = inflater.inflate(R.layout.fragment_empty_list, getRootLayout(), false);

        CellBinding b = CellBinding.bindEmptyList(emptyView);
        TextView text = (TextView) b.tertiaryView;
        text.setText(getString(R.string.empty_favorites));
        // Kept in emptyView so applyFilter can toggle it; the returned view is the same object.
        return this.emptyView = (LinearLayout) b.primaryView;
    }

    @Override
    public final RecordingsLoader createAdapter() {
        // The adapter is built over filteredEvents itself, so applyFilter's in-place changes reach
        // it.
        adapter = new RecordingsLoader(this, filteredEvents, "favorites", 1);
        return adapter;
    }

}
