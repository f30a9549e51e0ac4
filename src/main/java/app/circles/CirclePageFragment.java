/*
 * Shows a circle's page as one list: a block of header rows, then the current, future and past
 * event sections, under a header image that moves at half the scroll speed. setCircle stores the
 * circle, points all three event feeds at its key and requests its details. onCreateView binds the
 * image and list, attaches the adapter and listeners, starts loading current events and fetches
 * the user's followed circles. sectionOf and itemAt both turn a list position into a section and
 * an event using the same offset arithmetic, so a change to the row layout must be made in both.
 * onScroll estimates the scroll distance from cached row heights to drive the image offset.
 */
package app.circles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lanvalio.android.R;
import com.lanvalio.circles.FeedActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.support.ImageView;
import com.lanvalio.support.TestableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.PlayableEvent;
import app.billing.AppState;
import app.billing.Moment;
import app.billing.Seekable;
import app.binding.CellBinding;
import app.bowling.scoreboard.RefreshLayout;
import app.social.CircleManager;
import app.social.CirclesResponseListener;
import u8.KotlinChecks;
import p9.StringUtils;
import app.ui2.Callback2;
import app.ui2.CallbackFragment;
import app.ui2.LayoutChangeListener;
import app.ui2.PageAdapter;
import util.ViewFinder;

public final class CirclePageFragment extends CallbackFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public static final int ZERO = 0;
    public CellBinding binding;
    public RefreshLayout toolbar;
    public Moment circle;
    public PageAdapter adapter;
    public final EventFeed currentSection;
    public final EventFeed futureSection;
    /**
     * Read by updateHeader, which offsets its first scroll upward by half this height.
     */
    public int headerHeight;
    /**
     * Holds the last seen height of each list row, keyed by position; onScroll fills it and sums
     * it for the rows scrolled past.
     */
    public final LinkedHashMap itemHeights = new LinkedHashMap();
    public boolean loaded;
    public final EventFeed pastSection;
    /**
     * Stays true until the first updateHeader call, which scrolls the list to the top once and
     * clears it.
     */
    public boolean scrollToTop = true;
    /**
     * Estimated pixels scrolled from the list's top, recomputed on every scroll event.
     */
    public int scrollOffset;
    public final int viewTypeCount = 3;

    /**
     * All three sections use the circle list type and differ only in time frame; their feed ids
     * stay unset until setCircle gives them the circle's key.
     */
    public CirclePageFragment() {
        TimeFrame timeFrame = TimeFrame.Current;
        ListType listType = ListType.Circle;
        getContext();
        this.currentSection = new EventFeed(timeFrame, listType);
        getContext();
        this.futureSection = new EventFeed(TimeFrame.Future, listType);
        getContext();
        this.pastSection = new EventFeed(TimeFrame.Past, listType);
        this.title = "circlePage";
    }

    public final ArrayList currentItems() {
        return this.currentSection.getSortedItems();
    }

    public final ArrayList futureItems() {
        return this.futureSection.getSortedItems();
    }

    /**
     * Returns the section a list position falls in, or null for header rows, the row after each of
     * the first two sections, and anything past the end.
     */
    public final TimeFrame sectionOf(int position) {
        TimeFrame timeFrame;

        Moment moment = this.circle;
        boolean isDirty = moment != null ? moment.isDirty() : false;
        // Five header rows come before the first section, or six when the circle reports isDirty.
        int headerCount = isDirty ? 6 : 5;
        // An empty section still takes one row. Example: with 5 headers, 2 current, 0 future and 3
        // past events, currentEnd is 8 and futureEnd is 10. Positions 5 and 6 are Current, 7 is
        // null, 8 is Future, 9 is null, and 10 to 12 are Past.
        int currentEnd = Math.max(currentItems().size(), 1) + headerCount + 1;
        int futureEnd = Math.max(futureItems().size(), 1) + currentEnd + 1;
        int pastEnd = this.pastSection.getSortedItems().size() + futureEnd;
        // The last position of each span (currentEnd - 1, futureEnd - 1) is excluded, so it maps
        // to no section.
        if (headerCount <= position && position < currentEnd - 1) {
            timeFrame = TimeFrame.Current;
        } else if (currentEnd <= position && position < futureEnd - 1) {
            timeFrame = TimeFrame.Future;
        } else if (futureEnd <= position && position < pastEnd) {
            timeFrame = TimeFrame.Past;
        } else {
            timeFrame = null;
        }
        return timeFrame;
    }

    /**
     * Refreshes the page from the current circle: the toolbar's expired flag, the header image,
     * the adapter's rows, and on the first call only, a scroll back to the top.
     */
    public final void updateHeader() {
        RefreshLayout refreshLayout = this.toolbar;
        if (refreshLayout != null) {
            Moment moment2 = this.circle;
            refreshLayout.setExpired(moment2 != null ? moment2.isExpired() : false);
        }
        Moment moment3 = this.circle;
        Object field = moment3 != null ? moment3.getField("imageURL") : null;
        String str = field instanceof String ? (String) field : null;
        // The image is loaded only when imageURL holds a String; at that point binding must
        // already exist, or the late-init check throws.
        if (str != null) {
            CellBinding cellBinding = this.binding;
            if (cellBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageView) cellBinding.tertiaryView).loadImage(str, AppState.getDataStorage());
            CellBinding cellBinding2 = this.binding;
            if (cellBinding2 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageView)
                    cellBinding2.tertiaryView).setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        }
        // Redrawing the adapter lets rows pick up the circle's new values.
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        if (this.scrollToTop) {
            // The flag is cleared before scrolling, so later refreshes keep the user's position.
            this.scrollToTop = false;
            // This scrolls to row 0 with its top offset up by half the header height, using a
            // duration of 0.
            CellBinding cellBinding3 = this.binding;
            if (cellBinding3 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TestableListView) cellBinding3.quaternaryView).smoothScrollToPositionFromTop(0, -this.headerHeight / 2,
                    0);
        }
    }

    /**
     * Looks up the event at a list position by subtracting the start of its section, recomputing
     * the same starts as sectionOf. With 5 headers and 2 current events, position 6 gives
     * currentItems().get(1). Positions in no section return null.
     */
    public final PlayableEvent itemAt(int position) {
        PlayableEvent playableEvent;
        TimeFrame sectionOf = sectionOf(position);
        if (sectionOf == null) {
            return null;
        }
        Moment moment = this.circle;
        boolean isDirty = moment != null ? moment.isDirty() : false;
        int headerCount = isDirty ? 6 : 5;
        int currentEnd = Math.max(currentItems().size(), 1) + headerCount + 1;
        int futureEnd = Math.max(futureItems().size(), 1) + currentEnd + 1;
        switch (sectionOf) {
            case Current:
                playableEvent = (PlayableEvent) currentItems().get(position - headerCount);
                break;
            case Future:
                playableEvent = (PlayableEvent) futureItems().get(position - currentEnd);
                break;
            case Past:
                // Past events start directly at futureEnd, because no extra row follows the past
                // section.
                playableEvent = (PlayableEvent) this.pastSection.getSortedItems().get(position - futureEnd);
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return playableEvent;
    }

    /**
     * Requests the circle's details by key and passes the reply to CirclePageCallback variant 1;
     * it does nothing without a circle or a key.
     */
    public final void loadCircle() {
        Seekable seekable = this.circle;
        if (seekable == null) {
            return;
        }
        String key = seekable.getKey();
        if (key == null) {
            return;
        }
        // The [circle] placeholder is swapped for the field selection, which covers key, name,
        // image, admins, members, links, follower count, feed key, sport and city.
        String query = StringUtils.replace("query circle($bearer: String, $circleKey: String!) {circle(bearer: $bearer, circleKey: $circleKey) [circle]}", "[circle]",
                "{key, name, imageURL, admins, members {id, name, avatarURL}, inviteURL, url, followersCount, feedKey, sport, city}", false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("circleKey", key);
        } catch (JSONException e10) {
            e10.printStackTrace();
            return;
        }
        // The variables carry only circleKey; replies go to the fragment's callback, and errors go
        // to a separate listener object.
        AppState.getServer().query(query, jSONObject, new CirclePageCallback(this, 1),
                new com.google.android.exoplayer2.drm.c_2(0));
    }

    /**
     * Estimates the scroll distance as the hidden part of the first visible row plus the cached
     * heights of every row above it, then moves the image up by half of that. Example: with the
     * first visible row at position 2, its top at -30, and cached heights of 100 and 120, the
     * offset is 250 and the image shifts by -125.
     */
    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        KotlinChecks.checkNotNullParameter(absListView, "view");
        View childAt = absListView.getChildAt(0);
        if (childAt == null) {
            // With no child rows the offset resets to 0, and the image keeps its last translation.
            this.scrollOffset = 0;
            return;
        }
        // The visible row's height is cached now so it can be counted once it scrolls off the top.
        this.itemHeights.put(absListView.getFirstVisiblePosition(), childAt.getHeight());
        this.scrollOffset = -childAt.getTop();
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        for (int i4 = 0; i4 < firstVisiblePosition; i4++) {
            Integer num = (Integer) this.itemHeights.get(i4);
            // Rows never seen on screen have no cached height and add nothing, so after a jump the
            // offset can come out too small.
            if (num != null) {
                this.scrollOffset = num.intValue() + this.scrollOffset;
            }
        }
        CellBinding cellBinding = this.binding;
        if (cellBinding != null) {
            ((ImageView) cellBinding.tertiaryView).setTranslationY((float) (-this.scrollOffset / 2));
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Inflates the page and wires its list before any data arrives. A layout without image_view or
     * list_view throws a NullPointerException naming the first missing id.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        KotlinChecks.checkNotNullParameter(layoutInflater, "inflater");
        View layoutInflater2 = layoutInflater.inflate(R.layout.fragment_circle_page, viewGroup,
                false);
        RelativeLayout layoutInflater3 = (RelativeLayout) layoutInflater2;
        // i tracks the id being looked up, so the error at the end names the view that was not
        // found.
        int i = R.id.image_view;
        ImageView viewFinder2 = (ImageView) ViewFinder.findChildView(R.id.image_view,
                layoutInflater2);
        if (viewFinder2 != null) {
            i = R.id.list_view;
            TestableListView viewFinder3 = (TestableListView) ViewFinder.findChildView(R.id.list_view, layoutInflater2);
            if (viewFinder3 != null) {
                // The root layout fills both leading slots of the binding. The image becomes
                // tertiaryView and the list quaternaryView, which the other methods read.
                this.binding = new CellBinding((ViewGroup) layoutInflater3, (View) layoutInflater3,
                        viewFinder2, viewFinder3, 8);
                layoutInflater3.addOnLayoutChangeListener(new LayoutChangeListener(this, 3));
                CellBinding cellBinding = this.binding;
                if (cellBinding != null) {
                    ((TestableListView) cellBinding.quaternaryView).setOnScrollListener(this);
                    this.adapter = new PageAdapter(this, 1);
                    ((TestableListView) cellBinding.quaternaryView).setAdapter(this.adapter);
                    CellBinding cellBinding2 = this.binding;
                    if (cellBinding2 != null) {
                        ((TestableListView) cellBinding2.quaternaryView).setOnItemClickListener(this);
                        // Current events load here only if a circle was set before the view was
                        // created.
                        Moment moment = this.circle;
                        if (moment != null) {
                            this.currentSection.loadEvents(new CirclePageCallback(this, 2));
                        }
                        // Fetch the keys of the circles the user follows
                        CircleManager circleManager = new CircleManager();
                        CirclePageCallback callback = new CirclePageCallback(this, 0);
                        // The loading flag is set here because the query is issued directly on the
                        // manager's client. Both success and error go through listeners that wrap
                        // the same manager and callback variant 0.
                        circleManager.loading = true;
                        String query = "query User($bearer: String!) {userProfile(bearer: $bearer) {[followedCircles]}}"
                                .replace("[followedCircles]", "followedCircles {key}");
                        // The query is sent with an empty variables object.
                        JSONObject variables = new JSONObject();
                        CirclesResponseListener onResponse = new CirclesResponseListener(circleManager, callback);
                        CirclesResponseListener onError = new CirclesResponseListener(circleManager, callback);
                        circleManager.client.query(query, variables, onResponse, onError);
                        CellBinding cellBinding3 = this.binding;
                        if (cellBinding3 != null) {
                            return cellBinding3.getPrimaryLayout();
                        }
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        String resourceName = layoutInflater2.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Event rows open the event screen for that position's event. The Details row opens the
     * circle's feed with its key, feed key and name. Other row types do nothing.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PageAdapter pageAdapter = this.adapter;
        // Without an adapter the type defaults to 0, the PhotoEdit ordinal, which matches neither
        // branch.
        int itemViewType = pageAdapter != null ? pageAdapter.getItemViewType(i) : 0;
        if (itemViewType == CircleRowType.Event.ordinal()) {
            PlayableEvent itemAt = itemAt(i);
            // A position in no section gives no event, so the click is ignored.
            if (itemAt == null) {
                return;
            }
            Intent intent2 = new Intent(getActivity(), EventActivity.class);
            intent2.putExtra("eventKey", itemAt.getKey());
            startActivity(intent2);
        } else if (itemViewType == CircleRowType.Details.ordinal()) {
            if (this.circle == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), FeedActivity.class);
            Seekable seekable = this.circle;
            KotlinChecks.checkNotNull(seekable);
            intent.putExtra("circleKey", seekable.getKey());
            Moment moment = this.circle;
            KotlinChecks.checkNotNull(moment);
            Object field = moment.getField("feedKey");
            // A feedKey or name that is not a String is sent as a null extra.
            String str = field instanceof String ? (String) field : null;
            intent.putExtra("feedKey", str);
            Moment moment2 = this.circle;
            KotlinChecks.checkNotNull(moment2);
            Object field2 = moment2.getField("name");
            String str2 = field2 instanceof String ? (String) field2 : null;
            intent.putExtra("circleName", str2);
            startActivity(intent);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Takes a circle only when its key differs from the current one. It stores a clone of it (or
     * null), points all three feeds at the key and reloads the details.
     */
    public final void setCircle(Moment moment) {
        Seekable seekable = this.circle;
        Moment moment2 = null;
        // The comparison is by key alone, so a new object with the same key is not taken. A null
        // current circle always lets the new value through.
        if (seekable == null || !KotlinChecks.areEqual(seekable != null ? seekable.getKey() : null,
                moment != null ? moment.getKey() : null)) {
            if (moment != null) {
                moment2 = moment.clone();
            }
            this.circle = moment2;
            if (moment2 != null) {
                String key = moment2.getKey();
                this.currentSection.feedId = key;
                this.futureSection.feedId = key;
                this.pastSection.feedId = key;
            }
            // loadCircle runs even when the new circle is null, and then returns at once.
            loadCircle();
        }
    }

    @Override
    public final void load(Callback2 callback) {
    }
}
