/*
 * Runs one of four updates on the main activity's views, chosen by action: it refreshes the upload
 * button, stops the nav item's animation, or tears down one of two kinds of search. The two search
 * cases remove the search field and results views, drop the activity's reference to the search
 * object and clear the bottom bar animator's listener.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

import app.billing.AppState;
import app.search.MentionSuggestionView;
import app.search.SearchController;
import app.search.SearchState;

/**
 * UI tasks run for {@link MainActivity}, selected by {@code action}.
 */
public final class MainActivityRefreshTask implements Runnable {

    public final int action;
    public final MainActivity activity;

    public MainActivityRefreshTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Upload button: shown while uploads are pending, tinted by the queue state
                ImageButton uploadButton = activity.views.uploadButton;
                // Hidden while the upload queue has no tasks.
                uploadButton.setVisibility(AppState.getUploadQueue().snapshotTasks().isEmpty() ? View.GONE : View.VISIBLE);
                boolean hasFailures = AppState.getUploadQueue().hasFirstTaskError();
                boolean hasLowBattery = AppState.getUploadQueue().isBlocked();
                // Red for a failing first task takes priority over yellow for a blocked queue,
                // else the normal nav icon colour; a queue that is both failing and blocked shows
                // red.
                uploadButton.setImageTintList(ColorStateList.valueOf(
                        activity.getResources().getColor(hasFailures ? R.color.red : (hasLowBattery ? R.color.batteryYellow : R.color.navIconColor))));
                break;
            }
            case 1: {
                activity.views.navItem.clearAnimation();
                break;
            }
            case 2: {
                // Remove the search views and forget the search
                MentionSuggestionView suggestionView = activity.pendingAuthRequest;
                if (suggestionView != null) {
                    // Records whether the results view was GONE at teardown time, read before the
                    // views are removed.
                    SearchState.enabled = suggestionView.resultsView.getVisibility() == View.GONE;
                    suggestionView.toolbar.removeView(suggestionView.toolbar.findViewById(R.id.search));
                    suggestionView.container.removeView(suggestionView.container.findViewById(R.id.search_results));
                }
                // Cleared whether or not a suggestion view existed, so a second run finds null and
                // only clears the listener again.
                activity.pendingAuthRequest = null;
                // A view's property animator keeps its listener across later animate() calls, so
                // it is reset here.
                activity.views.bottomNav.animate().setListener(null);
                break;
            }
            default: {
                // Remove the search views and forget the search
                SearchController searchController = activity.pendingRequest;
                if (searchController != null) {
                    // Either view holder may be null; each removal is skipped when it is.
                    if (searchController.toolbar != null) {
                        searchController.toolbar.removeView(searchController.toolbar.findViewById(R.id.search));
                    }
                    if (searchController.container != null) {
                        searchController.container.removeView(searchController.container.findViewById(R.id.search_results));
                    }
                }
                activity.pendingRequest = null;
                activity.views.bottomNav.animate().setListener(null);
                break;
            }
        }
    }
}
