/*
 * Shows live sessions in a swipeable pager with a tab-strip page indicator. setSessions wires the
 * views once, then pads a list of two or more sessions with wrap-around copies at both ends for
 * LivePagerAdapter, with one tab per real session. setCurrentSessionKey finds a session by its
 * "liveURL" and schedules a page change; given null, it jumps to the first real page and reports
 * that page's key.
 */
package com.lanvalio.event;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.android.R;

import app.billing.PlayableEvent;
import app.core.VideoHolder;
import app.event.ui.EventFeedItem;
import app.event.ui.EventFieldSetter;
import app.event.ui.LiveBrowserListener;
import app.event.ui.LiveBrowserPageListener;
import app.event.ui.LivePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.ui.RecordPageSelector;

public class EventLiveBrowser extends PercentRelativeLayout implements EventFeedItem {

    public Context context;
    public LayoutInflater inflater;

    public ViewPager clipsPager;
    public TabLayout pageIndicator;
    public LiveBrowserListener listener;

    public final ArrayList pendingItems = new ArrayList();
    /**
     * Both are reset to -1 and false whenever the session list is replaced.
     */
    public int selectedIndex = -1;
    public boolean pendingSelect = false;

    /**
     * Padded list handed to the adapter, so pager positions index into it. It is two entries
     * longer than the caller's list when that list had two or more.
     */
    public ArrayList sessions;

    public boolean initialized = false;
    public String sessionKey;

    public EventLiveBrowser(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public VideoHolder getPreviewCell() {
        if (clipsPager == null)
            return null;
        // Finds the page by a tag equal to its position (the boxed current index). Returns null if
        // no view carries that tag or the page is not a VideoHolder.
        View current = clipsPager.findViewWithTag(clipsPager.getCurrentItem());
        if (current instanceof VideoHolder) {
            return (VideoHolder)current;
        } else
            return null;
    }

    public void setCurrentSessionKey(String key) {
        sessionKey = key;
        if (key == null) {
            // With two or more sessions, page 0 is the wrap copy of the last one, so index 1 is
            // the first real session. A single session is not padded, so index 0 is used.
            int newPage = (sessions.size() > 1 ? 1 : 0);
            clipsPager.setCurrentItem(newPage, false);
            // The stored key is the chosen page's own liveURL. When a listener is set, it must be
            // an EventFieldSetter, since it is cast to one here.
            sessionKey = (String)((Map)sessions.get(newPage)).get("liveURL");
            if (listener != null)
                ((EventFieldSetter) listener).controller.activity.liveSessionId = sessionKey;
            return;
        }
        // Padded copies end in "_", so an unmodified key matches a real page. For example, A, B, C
        // become [C_, A, B, C, A_] and key B finds index 2. With no match, the page is left
        // unchanged.
        for (int i=0; i<sessions.size(); i++) {
            String sk = (String)((Map)sessions.get(i)).get("liveURL");
            if (sessionKey.equals(sk)) {
                // The switch is posted 10 ms later through a Handler on the calling thread's
                // Looper rather than done here.
                new Handler().postDelayed(new RecordPageSelector(this, i, 0, 3), 10);
                break;
            }
        }
    }

    public void setEvent(PlayableEvent event) {
    }

    public void setListener(LiveBrowserListener listener) {
        this.listener = listener;
    }

    public void setSessions(List<Map<String, Object>> sessions) {
        // Views are looked up and the page listener is attached on the first call only, so
        // repeated calls don't stack listeners. The children must already be inflated.
        if (!initialized) {
            initialized = true;
            clipsPager = findViewById(R.id.clips_view);
            pageIndicator = findViewById(R.id.page_indicator);
            clipsPager.addOnPageChangeListener(new LiveBrowserPageListener(this));
        }
        synchronized (this) {
            this.sessions = new ArrayList(sessions);
            if (this.sessions.size() > 1) {
                // copies of the last and first sessions at both ends, keys marked with "_"
                Map first = new HashMap((Map)this.sessions.get(0));
                Map last = new HashMap((Map)this.sessions.get(this.sessions.size()-1));
                first.put("liveURL", first.get("liveURL") + "_");
                last.put("liveURL", last.get("liveURL") + "_");
                this.sessions.add(first);
                this.sessions.add(0, last);
            }

            LivePagerAdapter adapter = new LivePagerAdapter(this, this.sessions);
            clipsPager.setAdapter(adapter);

            // With fewer than two sessions, tabs are not rebuilt and the indicator becomes
            // INVISIBLE, which keeps its layout space.
            if (this.sessions.size() > 1) {
                pageIndicator.removeAllTabs();
                // One tab per real session: 5 padded pages from 3 sessions give 3 tabs.
                for (int i = 0; i < this.sessions.size()-2; i++)
                    pageIndicator.addTab(pageIndicator.newTab(), false);
                pageIndicator.getTabAt(0).select();
                pageIndicator.setVisibility(View.VISIBLE);
            } else
                pageIndicator.setVisibility(View.INVISIBLE);
            pendingSelect = false;
            selectedIndex = -1;
        }
    }
}
