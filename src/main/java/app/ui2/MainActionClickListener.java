/*
 * Handles clicks on MainActivity controls, with the action picked by the int code set at
 * construction. The codes cover editing the single selected circle, opening the upload queue,
 * toggling the menu, showing a no-location dialog, opening recordings, opening a search overlay,
 * refreshing and creating an item for the current tab. Several branches check MainActivity state
 * such as pendingRequest, pendingAuthRequest, uploadQueueView and hasLoaded, so repeated taps do
 * not stack overlays or start a refresh before loading.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.binding.MainBinding;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.MapBuilder;
import app.circles.CircleFlowFragment;
import app.search.MentionSuggestionView;
import app.search.SearchController;
import app.social.CircleManager;
import app.upload.UploadQueueDrawer;

import com.lanvalio.MainActivity;
import com.lanvalio.RecordingsActivity;
import com.lanvalio.android.R;
import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.reels.ReelDetailActivity;
import com.lanvalio.support.RoundedRelativeLayout;

import java.util.HashSet;
import java.util.Set;

public final class MainActionClickListener implements View.OnClickListener {
    public final /* synthetic */ MainActivity f$0;
    /**
     * Action code: values 0 to 7 have their own branch, and any other value calls
     * onCreateEvent(null), the same call that the last part of code 7 makes.
     */
    public final /* synthetic */ int f$1;

    public /* synthetic */ MainActionClickListener(MainActivity mainActivity, int i) {
        this.f$1 = i;
        this.f$0 = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.f$1;
        MainActivity mainActivity = this.f$0;
        Set set = null;
        switch (i) {
            case 0: {
                CircleFlowFragment circleFlowFragment = mainActivity.circlesFragment;
                CircleManager selection = circleFlowFragment.circleManager;
                if (selection != null) {
                    // The key set reference is read while holding the selection manager's lock.
                    synchronized (selection) {
                        set = selection.keys;
                    }
                }
                // Editing starts only when exactly one circle key is selected; with none, or with
                // several, the click does nothing.
                if (set != null && set.size() == 1) {
                    v8.s_2.o1(set);
                    FragmentActivity activity = circleFlowFragment.getActivity();
                    Intent intent = new Intent(activity, CircleEditActivity.class);
                    intent.putExtra("circleKey", (String) v8.s_2.o1(set));
                    circleFlowFragment.startActivity(intent);
                    // Analytics records the edit as a Clicked Action event after the edit activity
                    // has been started.
                    Analytics.getInstance(circleFlowFragment.getActivity()).track("Clicked Action", MapBuilder.params("circleFeed", "location", "Edit Circle", "text"));
                }
                return;
            }
            case 1: {
                HashSet set1 = MainActivity.KEY_LISTENER_SET;
                // The drawer is created and attached once, and while uploadQueueView stays
                // non-null, later taps do nothing here.
                if (mainActivity.uploadQueueView == null) {
                    mainActivity.uploadQueueView = new UploadQueueDrawer();
                    mainActivity.uploadQueueView.attach(mainActivity, new androidx.activity.c_2(mainActivity, 1));
                }
                return;
            }
            case 2: {
                HashSet set1 = MainActivity.KEY_LISTENER_SET;
                mainActivity.onToggleMenu(view);
                return;
            }
            case 3: {
                HashSet set1 = MainActivity.KEY_LISTENER_SET;
                mainActivity.dismissOverlays();
                // checkSelfPermission returns 0 for PERMISSION_GRANTED, so z is true when fine
                // location is already granted and the no_gps_msg text is chosen; otherwise the
                // no_location_msg text formatted with the display name is shown.
                boolean z = androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
                String string = z ? mainActivity.getString(R.string.no_gps_msg)
                        : BowlingUtilsKt.formatWithDisplayName(mainActivity.getResources(), R.string.no_location_msg);
                // The OK button's listener receives the same granted flag that chose the message.
                new SafeAlertDialogBuilder(mainActivity).setTitle(mainActivity.getString(R.string.no_location)).setMessage(string).setNegativeButton(mainActivity.getString(R.string.ok), new LocationPermissionListener(mainActivity, z)).show();
                return;
            }
            case 4: {
                HashSet set1 = MainActivity.KEY_LISTENER_SET;
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, RecordingsActivity.class));
                return;
            }
            case 5:
                // On the circles tab the overlay is a SearchController, and on any other tab it is
                // a MentionSuggestionView. Each is built only while its pending field is null, so
                // a second tap does nothing.
                if (mainActivity.currentTab == TabType.TabItemCircles) {
                    if (mainActivity.pendingRequest == null) {
                        mainActivity.animateChildrenAway();
                        MainBinding mainBinding = mainActivity.views;
                        ConstraintLayout constraintLayout = mainBinding.contentLayout;
                        RequestCallback requestCallback = new RequestCallback(mainActivity, 5);
                        FrameLayout frameLayout = mainBinding.overlayContainer;
                        SearchController searchController = new SearchController(mainActivity, constraintLayout, frameLayout, requestCallback);
                        mainActivity.pendingRequest = searchController;
                        searchController.isCircleSearch = false;
                        ((ConstraintLayout) searchController.searchBarBinding.getRoot()).setAlpha(0.0f);
                        ((RoundedRelativeLayout) mainActivity.pendingRequest.dropdownBinding.primaryView).setTranslationY((float) (-mainActivity.getScreenHeight()));
                        ((ConstraintLayout) mainActivity.pendingRequest.searchBarBinding.getRoot()).animate().alpha(1.0f).setDuration(300);
                        ((RoundedRelativeLayout) mainActivity.pendingRequest.dropdownBinding.primaryView).animate().translationYBy((float) mainActivity.getScreenHeight()).setDuration(300);
                    }
                } else if (mainActivity.pendingAuthRequest == null) {
                    mainActivity.animateChildrenAway();
                    MainBinding mainBinding2 = mainActivity.views;
                    ConstraintLayout constraintLayout2 = mainBinding2.contentLayout;
                    RequestCallback requestCallback2 = new RequestCallback(mainActivity, 6);
                    FrameLayout frameLayout2 = mainBinding2.overlayContainer;
                    mainActivity.pendingAuthRequest = new MentionSuggestionView(mainActivity, constraintLayout2, frameLayout2, requestCallback2);
                    mainActivity.pendingAuthRequest.searchBox.setAlpha(0.0f);
                    // Slide-in: the results view starts one screen height above its place and
                    // moves down by the same amount over 300 ms while the search box fades from 0
                    // to 1. With a screen height of 2000, translationY goes from -2000 to 0.
                    mainActivity.pendingAuthRequest.resultsView.setTranslationY((float) (-mainActivity.getScreenHeight()));
                    mainActivity.pendingAuthRequest.searchBox.animate().alpha(1.0f).setDuration(300);
                    mainActivity.pendingAuthRequest.resultsView.animate().translationYBy((float) mainActivity.getScreenHeight()).setDuration(300);
                }
                return;
            case 6:
                // Refresh is ignored until hasLoaded is set. The rotation animation starts before
                // the load call, and the load gets RequestCallback code 4.
                if (mainActivity.hasLoaded) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotation);
                    mainActivity.views.refreshButton.startAnimation(loadAnimation);
                    mainActivity.currentFragment.load(new RequestCallback(mainActivity, 4));
                }
                return;
            case 7: {
                TabType tabType = mainActivity.currentTab;
                // Create button: on the circles tab it opens CircleEditActivity with request code
                // 6 and no circleKey extra. On the reels tab it opens ReelDetailActivity with
                // request code 10. Other tabs call onCreateEvent with null.
                if (tabType == TabType.TabItemCircles) {
                    mainActivity.startActivityForResult(new Intent(mainActivity, CircleEditActivity.class), 6);
                } else if (tabType == TabType.TabItemReels) {
                    mainActivity.startActivityForResult(new Intent(mainActivity, ReelDetailActivity.class), 10);
                } else {
                    mainActivity.onCreateEvent(null);
                }
                return;
            }
            default: {
                HashSet set1 = MainActivity.KEY_LISTENER_SET;
                mainActivity.onCreateEvent(null);
                return;
            }
        }
    }
}
