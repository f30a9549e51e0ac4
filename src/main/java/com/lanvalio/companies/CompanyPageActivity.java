/*
 * Shows a company's public page: a list of event rows under a banner image that moves at half the
 * scroll speed. onCreate builds the views, wires three buttons and the list, sizes the banner to
 * half the screen width and registers an activity-result launcher, then calls loadPublicPage,
 * which requests "companies/<key>/public". sectionFor and getItem share one fixed row layout: four
 * leading rows, then current events, then one extra row, then future events, then one extra row,
 * then past events. Both must compute the section starts the same way, or positions map to the
 * wrong events. onScroll keeps the height measured for each row position and uses those heights to
 * estimate the scroll distance that drives the banner offset.
 */
package com.lanvalio.companies;

import app.callback.MapBuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import androidx.activity.result.contract.ActivityResultContracts;

import app.companies.CompanyPageCellType;
import app.companies.CompanyPageClickListener;
import app.companies.CompanyPageCallback;

import app.core.BaseActivity;

import app.binding.PostCellBinding;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.billing.PlayableEvent;

import app.circles.EventFeed;
import app.circles.ListType;
import app.circles.TimeFrame;

import com.google.android.exoplayer2.drm.c_2;
import com.lanvalio.android.R;
import com.lanvalio.circles.CirclePageEventCell;
import com.lanvalio.event.EventActivity;
import com.lanvalio.support.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import h9.ComposeUtils;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.PageAdapter;

import collections.CollectionUtils;
import collections.CollectionUtils2;

// Company page

public final class CompanyPageActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public static final int DEFAULT_INDEX = 0;

    public PostCellBinding binding;

    /**
     * Returns the binding set in onCreate and throws Kotlin's uninitialized-property error if it
     * is read earlier.
     */
    public final PostCellBinding getBinding() {
        PostCellBinding postCellBinding = this.binding;
        if (postCellBinding != null) {
            return postCellBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public PageAdapter adapter;

    public Moment company;

    /**
     * loadPublicPage clears this field, together with publicKey and publicData, before each
     * request.
     */
    public Uri logoUri;
    // The name CompanyEditActivity returns, kept by CompanyPageCallback.
    public String companyName;

    /**
     * Compares the current user's token with the company's "ownerID" using areEqual. An ownerID
     * that is not a string is compared as null.
     */
    public final boolean isOwner() {
        String currentUID = ((AuthManager) AppState.databaseAuth).getIdToken();
        Moment moment = this.company;
        String ownerID = null;
        Object field = moment != null ? moment.getField("ownerID") : null;
        if (field instanceof String) {
            ownerID = (String) field;
        }
        return Intrinsics.areEqual(currentUID, ownerID);
    }

    /**
     * True when the current user's token maps to a non-null value in the company's "members" map;
     * a missing or non-map field gives false.
     */
    public final boolean isMember() {
        String currentUID = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        Moment moment = this.company;
        Object field = moment != null ? moment.getField("members") : null;
        if (!(field instanceof Map)) {
            field = null;
        }
        Map map = (Map) field;

        return (map != null && map.get(currentUID) != null);
    }

    /**
     * Prefers the node's own key; only when that is unavailable does it fall back to a string
     * "key" field, and otherwise it returns null.
     */
    public final String getCompanyKey() {
        Moment moment = this.company;
        Object key = null;

        if (moment != null) {
            String key2 = moment.getKey();
            if (key2 != null) {
                return key2;
            }
        }
        Moment moment2 = this.company;
        Object field = moment2 != null ? moment2.getField("key") : null;
        if (field instanceof String) {
            key = field;
        }
        return (String) key;
    }

    /**
     * Accepts "places" either as a map, whose keys become the set, or as a list of maps, where the
     * first key of each map is used. For example, [{p1:…},{p2:…}] gives {p1, p2}. Any other shape
     * returns null.
     */
    public final HashSet getPlaces() {
        Moment moment = this.company;
        Object field = moment != null ? moment.getField("places") : null;
        Map placesDict = field instanceof Map ? (Map) field : null;

        if (placesDict == null) {
            Moment moment2 = this.company;
            Object field2 = moment2 != null ? moment2.getField("places") : null;
            List list = field2 instanceof List ? (List) field2 : null;
            if (list == null) {return null;}

            ArrayList arr = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Every list element is cast to Map, so a list holding anything other than maps
                // would fail here.
                String placeKey = (String) CollectionUtils2.first(((Map) it.next()).keySet());
                arr.add(placeKey);
            }
            HashSet set2 = new HashSet(ComposeUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(arr, 12)));
            CollectionUtils2.toCollection(arr, set2);
            return set2;
        }

        HashSet set = new HashSet(ComposeUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(placesDict.keySet(), 12)));
        CollectionUtils2.toCollection(placesDict.keySet(), set);
        return set;
    }

    /**
     * Sends no request without a company node and a resolvable key. The stored public values are
     * cleared first, so data from an earlier load does not linger while the new reply is pending.
     */
    public final void loadPublicPage() {

        if (this.company == null) {
            return;
        }

        String key = getCompanyKey();
        if (key == null) {
            return;
        }

        publicKey = null;
        this.publicData = null;
        this.logoUri = null;
        // The path is built from "companies/", the company key and "/public", so key "abc" targets
        // "companies/abc/public".
        AppState.getServer().get(MapBuilder.concat("companies/", key, "/public"), new CompanyPageCallback(this, 1), new c_2(22));
    }

    /**
     * Estimated pixels scrolled from the top of the list, recomputed on every onScroll call.
     */
    public int scrollOffset;

    /**
     * Set to half the screen width once a banner URL is known, matching the banner height set in
     * onCreate.
     */
    public int bannerHeight;

    public String publicKey;

    public Map publicData;

    /**
     * Loads "bannerURL" with Glide and uses the image already shown as the placeholder, so the old
     * banner stays visible while the new one loads. With no string URL, only the adapter refresh
     * runs.
     */
    public final void updateBanner() {
        Moment moment = this.company;
        String bannerURL = null;
        Object field = moment != null ? moment.getField("bannerURL") : null;

        if (field instanceof String) {bannerURL = (String) field;}

        if (bannerURL != null) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).load(bannerURL).placeholder(((ImageView) getBinding().authorLayout).getDrawable()))
                    .into((ImageView) getBinding().authorLayout);
            this.bannerHeight = getResources().getDisplayMetrics().widthPixels / 2;
        }
        PageAdapter pageAdapter = this.adapter;
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a list position to the event section it falls in. The extra rows and the four leading
     * rows return null.
     */
    public final TimeFrame sectionFor(int i) {
        // Four leading rows; the current and future sections take at least one row each, plus one row after them
        int headerCount = 4;
        // Example with 2 current, 1 future and 3 past events: upcomingStart = 4+2+1 = 7, pastStart
        // = 7+1+1 = 9, total = 12. Rows 4–5 are Current, 7 is Future, 9–11 are Past, and rows 6, 8
        // and 12 or more give null.
        int upcomingStart = headerCount + Math.max(getCurrentEvents().size(), 1) + 1;
        int pastStart = upcomingStart + Math.max(getFutureEvents().size(), 1) + 1;
        int totalCount = pastStart + this.pastSection.getSortedItems().size();

        if (headerCount <= i && i < upcomingStart - 1) {
            return TimeFrame.Current;
        }
        if (upcomingStart <= i && i < pastStart - 1) {
            return TimeFrame.Future;
        }

        // Past has no extra row after it, so its range runs straight to totalCount.
        return (pastStart <= i && i < totalCount) ? TimeFrame.Past : null;
    }

    public final ArrayList getCurrentEvents() {
        return this.currentSection.getSortedItems();
    }

    public final ArrayList getFutureEvents() {
        return this.futureSection.getSortedItems();
    }

    /**
     * Uses sectionFor, then subtracts the start of that section from the position. With the
     * sectionFor example, position 10 is Past index 10−9 = 1.
     */
    public final PlayableEvent getItem(int pos) {
        int upcomingStart;
        TimeFrame timeFrame = sectionFor(pos);
        if (timeFrame == null) {
            return null;
        }

        int headerCount = 4;
        // These starts must match the ones in sectionFor exactly, because the index inside a
        // section is worked out from them.
        int upcomingStart2 = headerCount + Math.max(getCurrentEvents().size(), 1) + 1;
        int pastStart = upcomingStart2 + Math.max(getFutureEvents().size(), 1) + 1;
        switch (timeFrame) {
            case Current:
                upcomingStart = pos - headerCount;
                return (PlayableEvent) getCurrentEvents().get(upcomingStart);
            case Future:
                upcomingStart = pos - upcomingStart2;
                return (PlayableEvent) getFutureEvents().get(upcomingStart);
            case Past:
                upcomingStart = pos - pastStart;
                return (PlayableEvent) this.pastSection.getSortedItems().get(upcomingStart);
            default:
                // Any TimeFrame value other than the three handled here throws.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final EventFeed currentSection;

    public final EventFeed futureSection;

    public final EventFeed pastSection;

    /**
     * One feed per time frame, all built with the PublicPage list type; these feeds supply the
     * sorted events that sectionFor and getItem index.
     */
    public CompanyPageActivity() {
        ListType listType = ListType.PublicPage;
        this.currentSection = new EventFeed(TimeFrame.Current, listType);
        this.futureSection = new EventFeed(TimeFrame.Future, listType);
        this.pastSection = new EventFeed(TimeFrame.Past, listType);
    }

    public final int tabCount = 3;

    /**
     * Last measured height of each list position, keyed by the position as an Integer and filled
     * in by onScroll.
     */
    public final LinkedHashMap heightsByPosition = new LinkedHashMap();

    public ActivityResultLauncher launcher;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras;

        String companyKey;
        View content = getLayoutInflater().inflate(R.layout.activity_company_page, null, false);
        // `id` always holds the view being looked up, so the exception at the end names the first
        // missing view.
        int id = R.id.back_button;
        final Button backButton = (Button) ViewFinder.findChildView(R.id.back_button, content);
        if (backButton != null) {
            id = R.id.bannerImageView;
            final ImageView iv = (ImageView) ViewFinder.findChildView(R.id.bannerImageView, content);
            if (iv != null) {
                id = R.id.edit_button;
                final ImageButton imageButton = (ImageButton) ViewFinder.findChildView(R.id.edit_button, content);
                if (imageButton != null) {
                    id = R.id.list_view;
                    final ListView lv1 = (ListView) ViewFinder.findChildView(R.id.list_view, content);
                    if (lv1 != null) {
                        id = R.id.mainToolBar;
                        final Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.mainToolBar, content);
                        if (toolbar != null) {
                            id = R.id.more_button;
                            final ImageButton imageButton2 = (ImageButton) ViewFinder.findChildView(R.id.more_button, content);

                            if (imageButton2 != null) {
                                // Fields are read back below with casts: container as the root
                                // layout, avatarView as a Button, nameView and actionLayout as
                                // ImageButtons, authorLayout as the banner ImageView and bodyView
                                // as the ListView.
                                this.binding = new PostCellBinding((RelativeLayout) content, backButton, iv, imageButton, lv1, toolbar, imageButton2);
                                setContentView((RelativeLayout) this.getBinding().container);

                                final Button button = (Button) getBinding().avatarView;
                                // The three listeners share this activity and differ only in the
                                // index passed: 0, 1 and 2.
                                button.setOnClickListener(new CompanyPageClickListener(this, 0));

                                final ImageButton ib = (ImageButton) getBinding().nameView;
                                ib.setOnClickListener(new CompanyPageClickListener(this, 1));

                                final ImageButton imageButton4 = (ImageButton) getBinding().actionLayout;
                                imageButton4.setOnClickListener(new CompanyPageClickListener(this, 2));

                                extras = getIntent().getExtras();
                                companyKey = extras != null ? extras.getString("companyKey") : null;
                                // The company node must exist before loadPublicPage, which returns
                                // early when it is null.
                                this.company = database.getNodeRef("Companies/" + companyKey);
                                this.adapter = new PageAdapter(this, 4);
                                ((ListView) getBinding().bodyView).setAdapter(this.adapter);

                                ((ListView) getBinding().bodyView).setOnItemClickListener(this);

                                ((ImageView) getBinding().authorLayout).getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 2;
                                ((ListView) getBinding().bodyView).setOnScrollListener(this);
                                // registerForActivityResult has to be called before the activity
                                // reaches the started state, which is why this happens in
                                // onCreate. The result goes to CompanyPageCallback with index 0.
                                ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CompanyPageCallback(this, 0));

                                this.launcher = launcher;
                                loadPublicPage();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        MomentWrapper event;
        Object thumbField;
        String thumbnailURL;

        PageAdapter pageAdapter = this.adapter;

        // Only rows whose view type is the Event ordinal respond to a tap; other row types do
        // nothing.
        if ((pageAdapter != null ? pageAdapter.getItemViewType(position) : 0) == CompanyPageCellType.Event.ordinal()) {
            // The tapped view must be a CirclePageEventCell, because its image and shadow views
            // become the shared elements of the transition.
            if (view instanceof CirclePageEventCell) {} else {view = null;}

            CirclePageEventCell cirCell = (CirclePageEventCell) view;
            if (cirCell == null) {return ;}

            event = getItem(position);
            if (event == null) {return;}


            Intent addEvent = new Intent(this, EventActivity.class);
            Pair pair = new Pair(cirCell.getBinding().imageView, "imageView");
            Pair pair2 = new Pair(cirCell.getBinding().shadowView, "shadowView");

            // Scene transitions match shared elements by name, so the started activity has to use
            // the same names, "imageView" and "shadowView".
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair, pair2);



            Object sportField = event.inner.getField("sport");
            if (!(sportField instanceof String)) {sportField = null;}
            String str1 = (String) sportField;

            thumbField = event.inner.getField("thumbnailURL");
            thumbnailURL = thumbField instanceof String ? (String) thumbField : null;
            // The default thumbnail for the event's sport is used unless the event has its own
            // "thumbnailURL" string, which overrides it.
            String c = AppState.getConfigurationManager().getThumbnailUrl(str1);

            if (thumbnailURL != null) {
                c = thumbnailURL;
            }
            addEvent.putExtra("thumbnailURL", (String) c);
            String key = event.getKey();
            addEvent.putExtra("eventKey", key);
            startActivity(addEvent, options.toBundle());
        }
    }


    @Override
    public final void onScroll(AbsListView absListView, int i, int i10, int i11) {
        View view = absListView.getChildAt(0);
        // With no child views, the offset resets to 0 and the banner's translation is left as it
        // is.
        if (view == null) {
            this.scrollOffset = 0;
            return ;
        }
        int position = absListView.getFirstVisiblePosition();
        this.heightsByPosition.put(position, view.getHeight());
        this.scrollOffset = -view.getTop();
        int pos = absListView.getFirstVisiblePosition();

        for (int index = 0; index < pos; index++) {
            Integer entry = (Integer) this.heightsByPosition.get(index);
            if (entry != null)
                this.scrollOffset = this.scrollOffset + entry.intValue();
        }
        ((ImageView) getBinding().authorLayout).setTranslationY(-this.scrollOffset / 2);
    }

    /**
     * Empty because scroll-state changes are not used; the method exists only because the listener
     * interface requires it.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
