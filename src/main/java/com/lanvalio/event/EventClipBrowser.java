/*
 * Shows the clips of one moment in a swipeable pager, with a tab strip as page indicator and a row
 * of up to five colored tag boxes. setMoment binds the child views once through initViews and
 * rebuilds the clip list, keeping only favorites when the filter asks for that. For two or more
 * clips it pads the list with wrap-around copies, then installs a fresh pager adapter and
 * indicator tabs. It finishes with updateTags, which chooses between moment-level and clip-level
 * tags and hands the result to applyTagColors. The tag methods use tagContainer and tagBoxes,
 * which exist only after initViews has run.
 */
package com.lanvalio.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.android.R;

import app.core.TagColor;
import app.core.TagItem;
import app.core.VideoHolder;

import app.lifecycle.Database;

import eventui.ApiSession;
import app.event.ui.CellTagType;
import app.event.ui.ClipBrowserPageListener;
import app.event.ui.ClipPagerAdapter;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.PlayableEvent;

import app.bowling.scoreboard.BowlingUtilsKt;

/**
 * This widget pages through the video clips of a moment.
 */
public class EventClipBrowser extends ConstraintLayout {
    public LayoutInflater inflater;

    public Context context;

    // event clip array for paging through
    public ArrayList clips;

    public final ArrayList entries = new ArrayList();

    /**
     * Reset to -1 on every rebuild; setMoment keeps its chosen start position in a local variable,
     * not here.
     */
    public int currentIndex = -1;

    public boolean scrolled = false;

    public ViewPager clipsView;
    public TabLayout pageIndicator;

    /**
     * When this is MyFavorites, setMoment keeps only clips that isFavorite accepts.
     */
    public CellTagType filter;

    public CachedMoment moment;

    public PlayableEvent event;

    public String eventKey;

    public View tagContainer;

    /**
     * Never null after setMoment, which swaps a null argument for an empty map; its size is also
     * compared in the early-return check.
     */
    public Map tags;

    // true after first init
    public boolean initialized = false;

    public boolean changed = false;

    /**
     * Recomputed for the current moment on every updateTags call.
     */
    public boolean hasClipTags = false;

    /**
     * Holds the five tag box views in slot order 0 to 4, filled by initViews; applyTagColors
     * addresses them by slot index.
     */
    public final ArrayList tagBoxes = new ArrayList();

    public ApiSession listener;

    /**
     * Runs once per view; later calls return at once, so setMoment can call it every time without
     * adding a second page listener.
     */
    public final void initViews() {
        if (initialized) {
            return;
        }
        initialized = true;

        clipsView = findViewById(R.id.clips_view);
        pageIndicator = findViewById(R.id.page_indicator);
        tagContainer = findViewById(R.id.tagContainer);

        tagBoxes.add(findViewById(R.id.tag1_box));
        tagBoxes.add(findViewById(R.id.tag2_box));
        tagBoxes.add(findViewById(R.id.tag3_box));
        tagBoxes.add(findViewById(R.id.tag4_box));
        tagBoxes.add(findViewById(R.id.tag5_box));

        clipsView.addOnPageChangeListener(new ClipBrowserPageListener(this));
    }

    public EventClipBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads a Boolean at the path "<eventID>.favorites.videoClips.<clip key>" inside the signed-in
     * user's "events" map; a null lookup result gives false.
     */
    public final boolean isFavorite(Moment clip) {
        boolean favorite = false;
        Map loginData = AppState.getLoginManager().getUserData();
        Map events = loginData != null ? (Map) loginData.get("events") : null;
        Boolean favInfo = (Boolean) ViewFinder.lookupPath(clip.valueForKeyPath("eventID") + ".favorites.videoClips." + clip.getKey(), events);
        if (favInfo != null) {
            favorite = favInfo;
        }
        return favorite;
    }

    public final void setMoment(CachedMoment moment, String key, Map tags, CellTagType filter) {
        initViews();

        synchronized (this) {
            // This early return reads eventKey, tags and this.tags before any null check, so every
            // call passes non-null values. A change in only the tag count is enough to rebuild.
            if (this.moment == moment && eventKey.equals(key) && tags.size() == this.tags.size()) {
                return;
            }
            eventKey = key;
            this.tags = tags == null ? new HashMap() : tags;
            this.filter = filter;

            this.moment = moment;
            changed = true;
            clips = moment.filteredMoments();

            if (this.filter == CellTagType.MyFavorites) {
                ArrayList favorites = new ArrayList();
                for (Moment clip : (ArrayList<Moment>) clips) {
                    if (isFavorite(clip)) {
                        favorites.add(clip);
                    }
                }
                clips = favorites;
            }

            // Stays -1 for an empty or single-clip list; with more clips it starts at 0 and moves
            // to the clip whose key matches the moment's "currentClipKey", searched before
            // padding.
            int currentIndex = -1;
            if (clips.size() > 1) {
                currentIndex = 0;
                String currentClipKey = (String) this.moment.getField("currentClipKey");
                if (currentClipKey != null) {
                    for (int i = 0; i < clips.size(); i++) {
                        Moment clip = (Moment) clips.get(i);
                        if (clip.getKey().equals(currentClipKey)) {
                            currentIndex = i;
                            break;
                        }
                    }
                }

                // Wrap-around padding: clips A,B,C become C',A,B,C,A', so real clip i sits at
                // pager position i+1.
                Moment first = (Moment) clips.get(0);
                Moment last = (Moment) clips.get(clips.size() - 1);
                clips.add(first.clone());
                clips.add(0, last.clone());
            }

            ClipPagerAdapter pagerAdapter = new ClipPagerAdapter(this, clips);
            clipsView.setAdapter(pagerAdapter);
            clipsView.setCurrentItem(currentIndex + 1, false);        // allow for the fake first clip

            // Padding adds two entries, so the tab count is the real clip count: 5 entries give 3
            // tabs, and the tab at the unpadded currentIndex is selected.
            if (clips.size() > 1) {
                pageIndicator.removeAllTabs();
                for (int i = 0; i < clips.size() - 2; i += 1) {
                    pageIndicator.addTab(pageIndicator.newTab(), false);
                }
                pageIndicator.getTabAt(currentIndex).select();
                pageIndicator.setVisibility(VISIBLE);
            } else {
                pageIndicator.setVisibility(INVISIBLE);
            }

            this.scrolled = false;
            this.currentIndex = -1;

            updateTags();
        }
    }

    public CachedMoment getMoment() {
        return moment;
    }

    /**
     * Finds the pager child whose view tag equals the current pager position; returns null before
     * initViews or when that child is not a VideoHolder.
     */
    public VideoHolder getPreviewCell() {
        if (clipsView == null)
            return null;

        View v = clipsView.findViewWithTag(clipsView.getCurrentItem());
        return v instanceof VideoHolder ? (VideoHolder)v : null;
    }

    /**
     * defaultMap decides which tags get a box, and tagMap decides whether each box is drawn on
     * (full alpha) or off (alpha 0x4d, about 30%); a null tagMap draws every box on. Tags are
     * walked in TagColor enum order, filling at most five slots, and unused slots are set to GONE.
     */
    public final void applyTagColors(Map tagMap, Map defaultMap) {
        Boolean on;

        if (defaultMap == null || defaultMap.isEmpty()) {
            tagContainer.setVisibility(INVISIBLE);
            return;
        }
        tagContainer.setVisibility(VISIBLE);

        Map loginData = AppState.getLoginManager().getUserData();
        Map tagNames = loginData != null ? (Map) loginData.get("customTags") : null;
        // Without custom tag names from the user data, only the red, green and blue tags can show,
        // under their localized default names.
        if (tagNames == null) {
            tagNames = new HashMap();
            tagNames.put(TagColor.RED.getTagName(), getContext().getString(R.string.tag_color_name_red));
            tagNames.put(TagColor.GREEN.getTagName(), getContext().getString(R.string.tag_color_name_green));
            tagNames.put(TagColor.BLUE.getTagName(), getContext().getString(R.string.tag_color_name_blue));
        }

        int tagCount = 0;
        for (TagColor tagColor : TagColor.values()) {
            if (tagCount >= 5)
                break;

            String key = tagColor.getTagName();
            // A key whose value is null still counts; only an explicit Boolean.FALSE hides the
            // tag.
            if (defaultMap.containsKey(key) && !Boolean.FALSE.equals(defaultMap.get(key)) && tagNames.containsKey(key)) {
                ((View) tagBoxes.get(tagCount)).setVisibility(VISIBLE);
                if (tagMap != null) {
                    // A tag missing from tagMap is drawn off.
                    on = tagMap.containsKey(key) ? (Boolean) tagMap.get(key) : false;
                } else {
                    on = true;
                }

                // When fillColor is null, the box keeps its previous background but still takes a
                // slot.
                Integer colorInt = Database.createTagColor(tagColor, this.context).fillColor;
                if (colorInt != null) {
                    // Keeps the RGB and replaces only alpha: a fill of 0xFF3366CC becomes
                    // 0x4D3366CC when off.
                    colorInt = Color.argb(on ? 0xff : 0x4d, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setCornerRadius(BowlingUtilsKt.dpToPx(3));
                    shape.setColor(colorInt);
                    ((View) tagBoxes.get(tagCount)).setBackground(shape);
                }
                tagCount += 1;
            }
        }
        for (int i = tagCount; i < 5; i += 1) {
            ((View) tagBoxes.get(i)).setVisibility(GONE);
        }
    }

    /**
     * If no filtered clip has a "tags" field, the moment's own tags, stored under the user's id
     * token, set which boxes show, all drawn on. Otherwise setTagsFromClips merges the clips' tags
     * and takes the on state from the clip at the current pager position.
     */
    public final void updateTags() {
        hasClipTags = false;
        for (Moment clip : (ArrayList<Moment>) moment.filteredMoments()) {
            if (clip.getField("tags") != null) {
                hasClipTags = true;
                break;
            }
        }
        String uid = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (!hasClipTags) {
            Map tagMap = (Map) moment.inner.valueForKeyPath("tags");
            if (tagMap != null && tagMap.containsKey(uid)) {
                applyTagColors(null, (Map) tagMap.get(uid));
            } else {
                applyTagColors(null, null);
            }
        } else {
            // The pager position indexes the padded clips list directly, so no offset of one is
            // applied here.
            int tagIndex = clipsView.getCurrentItem();
            Moment current = (Moment) clips.get(tagIndex);
            setTagsFromClips((Map) current.valueForKeyPath("tags"));
        }
    }

    public void setEvent(PlayableEvent event) {
        this.event = event;
    }

    public void setIndex(int index) {
        ((TextView)findViewById(R.id.moment_index)).setText(Integer.toString(index));
    }

    public void setListener(ApiSession listener) {
        this.listener = listener;
    }

    /**
     * Builds the set of visible tags by OR-ing each tag's value across all filtered clips for this
     * user, so {red:false} and {red:true} merge to red true. The on state comes from uidTags for
     * the same user, or from an empty map, which draws every box off.
     */
    public void setTagsFromClips(Map<String, Object> uidTags) {
        String uid = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();

        Map seenTags = new HashMap();
        for (Moment clip : (ArrayList<Moment>) moment.filteredMoments()) {
            Map clipMap = (Map) clip.getField("tags");
            if (clipMap == null || !clipMap.containsKey(uid)) {
                continue;
            }
            Map clipTags = (Map) clipMap.get(uid);
            if (clipTags != null) {
                for (String tag : (Set<String>) clipTags.keySet()) {
                    Boolean val = (Boolean) clipTags.get(tag);
                    // A stored null is replaced by the new value rather than combined with it.
                    if (seenTags.containsKey(tag) && seenTags.get(tag) != null) {
                        val = val || (Boolean) seenTags.get(tag);
                    }
                    seenTags.put(tag, val);
                }
            }
        }
        Map tagMap = new HashMap();
        applyTagColors(uidTags != null && uidTags.containsKey(uid) ? (Map) uidTags.get(uid) : tagMap, seenTags);
    }
}
