/*
 * Switches the circles screen between a full circle list and a single circle page, depending on
 * the loaded circles and companies. The constructor hands this fragment to both the circle manager
 * and the company loader as their callback, and its onLoaded runs refresh. onCreateView inflates
 * the layout, starts the company load and calls refresh. refresh picks the child fragment and
 * passes it to showFragment, which hides whichever child was current and shows the new one in the
 * content frame. When a host is set, refresh also tells it whether the single circle page is in
 * use.
 */
package app.circles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing.Moment;
import app.binding.CirclePhotoEditBinding;
import u8.Checks;
import collections.CollectionUtils2;
import collections.SetUtils;
import app.companies.CompanyListLoader;
import scoreboard.CirclesHost;
import app.social.CircleLoadCallback;
import app.social.CircleManager;
import app.social.Callback2;
import app.ui2.CallbackFragment;
import app.ui2.CirclesFragment;
import app.onboarding.LoadCallback;
import util.ViewFinder;

import com.lanvalio.android.R;

import java.util.HashSet;
import java.util.Set;

public final class CircleFlowFragment extends CallbackFragment implements CircleLoadCallback, Callback2 {
    public static final int DEFAULT_MODE = 0;
    public CirclePhotoEditBinding binding;
    public CirclesHost host;
    public CallbackFragment currentFragment;
    public CirclesFragment listFragment;
    /**
     * Page used when exactly one circle exists and no companies are held; refresh creates it the
     * first time it is needed.
     */
    public CirclePageFragment emptyFragment;
    /**
     * True while refresh has chosen the single circle page rather than the list.
     */
    public boolean showingEmpty;
    public final CircleManager circleManager;
    public final CompanyListLoader companyLoader;

    public CircleFlowFragment() {
        title = "circles";
        this.circleManager = new CircleManager();
        this.circleManager.pendingCallback = this;
        CompanyListLoader companyListLoader = new CompanyListLoader();
        this.companyLoader = companyListLoader;
        companyListLoader.listener = this;
    }

    @Override
    public final void onLoaded(Moment object, Set modifiedKeys) {
        // refresh swaps child fragments through getChildFragmentManager, which needs an attached
        // fragment, so a callback arriving without an activity is ignored.
        if (getActivity() != null) {
            refresh();
        }
    }

    @Override
    public final void onRemoved(Moment object) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_circle_flow, container, false);
        int i = R.id.contentView;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(i, inflate);
        // The content frame is required; without it the method throws instead of returning a view.
        if (frameLayout != null) {
            this.binding = new CirclePhotoEditBinding(5, (RelativeLayout) inflate, frameLayout);
            CompanyListLoader companyListLoader = this.companyLoader;
            if (companyListLoader != null) {
                // Company loading starts here; the refresh below uses whatever companies the
                // loader already holds.
                companyListLoader.loadCompanies();
            }
            refresh();
            CirclePhotoEditBinding binding = this.binding;
            return binding.getRoot();
        }
        // The error message names the missing frame by its resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        throw new NullPointerException(stringBuilder.toString());
    }

    @Override
    public final void load(app.ui2.Callback2 callback) {
        // Fetches circles, then asks the list child, if it has been created yet, to load with the
        // caller's callback.
        CircleManager circleManager = this.circleManager;
        if (circleManager != null) {
            circleManager.fetchCircles(new com.google.android.exoplayer2.video.a_2(29));
        }
        CirclesFragment circlesFragment = this.listFragment;
        if (circlesFragment != null) {
            circlesFragment.load(callback);
        }
    }

    public final void showFragment(CallbackFragment fragment) {
        if (fragment != null) {
            // Showing the child that is already current does nothing, so no transaction is
            // committed.
            if (Checks.areEqual(fragment, this.currentFragment)) {
                return;
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CallbackFragment currentFrag = this.currentFragment;
            if (currentFrag != null) {
                transaction.hide(currentFrag);
            }
            // A child already found under its title tag is only shown again; otherwise it is added
            // under that tag, and isAdded keeps the same instance from being added twice.
            if (getChildFragmentManager().findFragmentByTag(fragment.title) == null) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.contentView, fragment, fragment.title);
                }
            } else {
                transaction.show(fragment);
            }
            // commit runs later, so currentFragment is updated at once rather than after the
            // transaction executes.
            transaction.commit();
            this.currentFragment = fragment;
        }
    }

    /**
     * Shows the single circle page only when there is exactly one circle key and the union of held
     * and followed companies is empty; otherwise it shows the list. Example: one key and zero
     * companies gives the page, while two keys, or one key with any company, gives the list.
     */
    public final void refresh() {
        CircleManager circleManager = this.circleManager;
        Checks.checkNotNull(circleManager);
        HashSet circleKeys;
        // The key set is read under the manager's lock; after that it is used without the lock.
        synchronized (circleManager) {
            circleKeys = circleManager.keys;
        }
        CompanyListLoader companyListLoader = this.companyLoader;
        Checks.checkNotNull(companyListLoader);
        HashSet allCompanies = SetUtils.plus(companyListLoader.companies, companyListLoader.followedCompanies);
        if (circleKeys.size() != 1 || allCompanies.size() != 0) {
            if (this.listFragment == null) {
                this.listFragment = new CirclesFragment();
            }
            showFragment(this.listFragment);
            this.showingEmpty = false;
        } else {
            // The only key names the circle the page should display.
            Object first = CollectionUtils2.first(circleKeys);
            String circleKey = (String) first;
            if (this.emptyFragment == null) {
                this.emptyFragment = new CirclePageFragment();
            }
            showFragment(this.emptyFragment);
            this.showingEmpty = true;
            CirclePageFragment circlePageFragment = this.emptyFragment;
            if (circlePageFragment != null) {
                circlePageFragment.setCircle(circleManager.getCircle(circleKey));
            }
        }
        CirclesHost circlesHost = this.host;
        if (circlesHost != null) {
            // This is the same test as the branch above, so the host's single-circle flag always
            // matches showingEmpty.
            boolean z = true;
            if (circleKeys.size() != 1 || allCompanies.size() != 0) {
                z = false;
            }
            circlesHost.setSingleCircle(z);
        }
    }
}
