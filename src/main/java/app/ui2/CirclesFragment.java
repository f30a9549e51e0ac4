/*
 * Lists circles and followed companies as four titled sections in a searchable list. Two
 * repositories created in the constructor report back to this fragment, and their callbacks and
 * load() rebuild the lists through reloadCircles and reloadFollowed, each of which ends in
 * updateEmptyState. The sections list is handed to the adapter by reference in createAdapter and
 * filled in onCreateView, so clearing and refilling the four lists in place is enough for
 * notifyDataSetChanged to show new contents. An empty-state header is visible only while all four
 * lists are empty.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.CircleCell;
import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import androidx.fragment.app.f_2;
import app.billing.AppState;
import app.billing.Moment;
import app.binding.CellBinding;
import app.binding.ViewStateBinding;
import app.bowling.scoreboard.BaseSectionAdapter;
import app.companies.CompanyListLoader;
import app.social.CircleLoadCallback;
import app.social.CircleManager;
import util.ViewFinder;
import kotlin.jvm.internal.Intrinsics;

public class CirclesFragment extends SearchableListFragment implements CircleLoadCallback, app.social.Callback2 {

    public CircleListAdapter adapter;

    /**
     * Loaded circles that pass the filter and whose isDirty() is true, sorted by name.
     */
    public final ArrayList ownedCircles = new ArrayList();

    /**
     * The remaining loaded circles that pass the filter, sorted by name.
     */
    public final ArrayList otherCircles = new ArrayList();

    public final ArrayList followedOrganizations = new ArrayList();

    public final ArrayList followedTeams = new ArrayList();

    /**
     * Holds the four lists themselves, not copies, in the order the adapter's headers expect.
     */
    public final ArrayList sections = new ArrayList();

    public final CircleManager circleRepository;

    public final CompanyListLoader followRepository;

    /**
     * Throws through Intrinsics when AppState.analytics is unset, so that must be initialized
     * before the fragment is built. Each repository is given this fragment as its callback target.
     */
    public CirclesFragment() {
        AppState.getLoginManager();
        AppState.getDatabaseAuth();
        AppState.getDatabase();
        AppState.getDataStorage();
        AppState.getServer();
        if (AppState.analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareManager");
            throw null;
        }
        AppState.getClock();
        new HashMap();
        this.title = "circles";
        this.circleRepository = new CircleManager();
        this.circleRepository.pendingCallback = this;
        this.followRepository = new CompanyListLoader();
        this.followRepository.listener = this;
    }

    public final void reloadCircles() {
        this.ownedCircles.clear();
        this.otherCircles.clear();
        ArrayList arrayList = new ArrayList();
        HashSet circleIds;
        // Only the reference to the key set is read under the repository's lock.
        synchronized (this.circleRepository) {
            circleIds = this.circleRepository.keys;
        }
        Iterator iterator = circleIds.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Moment name = this.circleRepository.getCircle((String) iterator.next());
            if (name != null && name.isLoaded()) {
                // Keep only circles whose name contains the filter text, if any
                String other = this.lastQuery;
                boolean matchesReports;
                if (other != null) {
                    String circleName = (String) name.getField("name");
                    matchesReports = (circleName != null ? circleName.toLowerCase() : "").contains(other);
                } else {
                    matchesReports = true;
                }
                if (matchesReports) {
                    arrayList.add(name);
                }
            }
        }
        // Splitting happens after filtering, so both lists reflect the same query.
        Iterator iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            Moment name = (Moment) iterator2.next();
            if (name.isDirty()) {
                this.ownedCircles.add(name);
            } else {
                this.otherCircles.add(name);
            }
        }
        // NameComparator compares the same name field for every sortField value, so the argument
        // does not change the order.
        Collections.sort(this.ownedCircles, new NameComparator(0));
        Collections.sort(this.otherCircles, new NameComparator(1));
        this.updateEmptyState();
    }

    /**
     * Rebuilds both followed lists from the follow repository's current contents; items that are
     * missing or not yet loaded are skipped and can appear on a later call.
     */
    public final void reloadFollowed() {
        this.followedOrganizations.clear();
        this.followedTeams.clear();
        // Ids in companies fill followedOrganizations and ids in followedCompanies fill
        // followedTeams, both resolved through getItem.
        Iterator iterator = this.followRepository.companies.iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            Moment company = this.followRepository.getItem(next);
            if (company != null && company.isLoaded()) {
                this.followedOrganizations.add(company);
            }
        }
        Collections.sort(this.followedOrganizations, new NameComparator(2));
        Iterator iterator2 = this.followRepository.followedCompanies.iterator();
        while (iterator2.hasNext()) {
            String next = (String) iterator2.next();
            Moment company = this.followRepository.getItem(next);
            if (company != null && company.isLoaded()) {
                this.followedTeams.add(company);
            }
        }
        Collections.sort(this.followedTeams, new NameComparator(3));
        this.updateEmptyState();
    }

    public final void updateEmptyState() {
        // Does nothing while container is null, since headerView and the adapter are used below.
        if (this.container != null) {
            View emptyView = this.headerView;
            // 0 is View.VISIBLE and 8 is View.GONE, so the empty-state view shows only when all
            // four lists are empty.
            int visibility = (this.ownedCircles.isEmpty() && this.otherCircles.isEmpty() && this.followedOrganizations.isEmpty() && this.followedTeams.isEmpty()) ? 0 : 8;
            emptyView.setVisibility(visibility);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoaded(Moment circle, Set tags) {
        // Any circle load event rebuilds both halves, not only the circles.
        this.reloadCircles();
        this.reloadFollowed();
    }

    @Override
    public final void onRemoved(Moment circle) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Check that the layout has the required views
        int missingId = R.id.filter;
        View filter = ViewFinder.findChildView(R.id.filter, root);
        if (filter != null) {
            ViewStateBinding.bind(filter);
            missingId = R.id.recycler_view;
            if ((RecyclerView) ViewFinder.findChildView(R.id.recycler_view, root) != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                ArrayList sections = this.sections;
                // Re-creating the view rebuilds the sections, so they hold the four lists once.
                sections.clear();
                sections.add(this.followedOrganizations);
                sections.add(this.followedTeams);
                sections.add(this.ownedCircles);
                sections.add(this.otherCircles);
                // With a null callback, nothing outside is notified when this initial load
                // completes.
                this.load((Callback2) null);
                return root;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void load(Callback2 callback) {
        // The object built from this fragment and the caller's callback is what fetchCircles
        // receives.
        f_2 analytics = new f_2(1, this, callback);
        this.circleRepository.fetchCircles(analytics);
        this.followRepository.loadCompanies();
        // Rebuilds the followed lists from whatever the follow repository holds once loadCompanies
        // returns; later updates arrive through onLoaded.
        this.reloadFollowed();
    }

    @Override
    public final void onViewRecycled(View view) {
        // Clearing the circle detaches a recycled cell from its old data before it is reused.
        CircleCell cell = view instanceof CircleCell ? (CircleCell) view : null;
        if (cell != null) {
            cell.setCircle(null);
        }
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        this.adapter = new CircleListAdapter(this.requireContext());
        // Headers pair with sections by index: the organizations the user belongs to, those
        // followed, the circles the user belongs to, and the circles (teams) followed.
        ArrayList headers = new ArrayList();
        headers.add(this.getString(R.string.organizations));
        headers.add(this.getString(R.string.followed_organizations));
        headers.add(this.getString(R.string.circles));
        headers.add(this.getString(R.string.followed_teams));
        CircleListAdapter circleListAdapter = this.adapter;
        circleListAdapter.headers = headers;
        // Shares this fragment's sections list by reference, so the lists filled in onCreateView
        // and rebuilt by the reload methods are the ones the adapter reads.
        circleListAdapter.sections = this.sections;
        BaseSectionAdapter baseAdapter = this.adapter;
        baseAdapter.clickListener = new CompanyCircleClickListener(this);
        return baseAdapter;
    }

    @Override
    public final View createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        // Inflated against container without attaching it, leaving its placement to the caller.
        View root = inflater.inflate(R.layout.fragment_empty_list, this.container, false);
        ((TextView) CellBinding.bindEmptyList(root).tertiaryView).setText(this.getString(R.string.empty_circles));
        return root;
    }

    @Override
    public final void refresh() {
        // Only the circles are rebuilt, which reapplies the current filter; the followed lists
        // stay as they are.
        this.reloadCircles();
    }

    @Override
    public final synchronized void onScrollIdle() {
    }
}
