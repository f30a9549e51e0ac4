/*
 * Keeps the event screen in step with its list's scroll. onScroll slides the header up with the
 * list and pauses or resumes a closed event's header video. onScrollStateChanged suppresses
 * previews while scrolling and, on idle, builds the clip pager of each visible EventClipBrowser
 * the first time it settles.
 */
package app.event.ui;

import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import app.billing.Moment;

import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventClipBrowser;

public final class EventClipScrollListener implements AbsListView.OnScrollListener {
    public final EventActivity activity;

    public EventClipScrollListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int pixelsScrolled;
        View firstView = view.getChildAt(0);
        EventActivity activity = this.activity;

        if (firstView == null) {
            pixelsScrolled = 0;
        } else {
            int headerOffset = -(firstView.getTop() - activity.itemsList.getPaddingTop());
            int firstVisibleIndex = view.getFirstVisiblePosition();
            // This assumes every row has the first visible row's height. With index 2 first, 400
            // px rows and the first view's top 50 px above the padding, the result is 50 + 2 * 400
            // = 850.
            pixelsScrolled = headerOffset + (firstVisibleIndex * firstView.getHeight());
        }

        // Capped at headerHeight, so the header stops moving once it is fully hidden.
        activity.headerHolder.setTranslationY(-Math.min(activity.headerHeight, pixelsScrolled));

        Fragment headerFragment = activity.getSupportFragmentManager().findFragmentByTag(activity.headerTag);

        if (activity.isEventClosed() && headerFragment instanceof EventClosedFragment) {
            EventClosedFragment closedFragment = (EventClosedFragment) headerFragment;
            // The video pauses once scrolling passes the header height. It restarts on the way
            // back only if its session is resolved, started, not finished and not cancelled.
            if (pixelsScrolled > activity.headerHeight) {
                if (closedFragment.playing) {
                    closedFragment.videoView.pause();
                }
            } else {
                UploadJob session = closedFragment.current_session;
                if (session != null && (session.state == ResolveState.Resolved && !session.finished ? session.started : false) && !session.cancelled) {
                    closedFragment.videoView.start();
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE; any other state marks previews as suppressed.
        if (scrollState == 0) {
            EventActivity activity = this.activity;
            activity.previewSuppressed = false;
            for (int i = 0; i < absListView.getChildCount(); i++) {
                View childView = absListView.getChildAt(i);
                if (childView instanceof EventClipBrowser) {
                    EventClipBrowser clipBrowser = (EventClipBrowser) childView;
                    // The changed flag makes the pager setup run once per browser, under that
                    // browser's lock.
                    if (!clipBrowser.changed) {
                        synchronized (clipBrowser) {
                            clipBrowser.changed = true;
                            clipBrowser.clips = clipBrowser.moment.filteredMoments();
                            // For looping, a copy of the last clip goes in front and a copy of the
                            // first at the end, so [A, B, C] becomes [C', A, B, C, A'] and item 1
                            // shows A. A single clip stays unpadded at item 0.
                            if (clipBrowser.clips.size() > 1) {
                                Moment firstClip = ((Moment) clipBrowser.clips.get(0)).clone();
                                Moment lastClip = ((Moment) clipBrowser.clips.get(clipBrowser.clips.size() - 1)).clone();
                                clipBrowser.clips.add(firstClip);
                                clipBrowser.clips.add(0, lastClip);
                            }
                            ClipPagerAdapter adapter = new ClipPagerAdapter(clipBrowser, clipBrowser.clips);
                            clipBrowser.clipsView.setAdapter(adapter);
                            clipBrowser.clipsView.setCurrentItem(clipBrowser.clips.size() > 1 ? 1 : 0, false);
                        }
                    }
                }
            }
            // Runs after previewSuppressed is cleared, so the preview can update now that
            // scrolling has stopped.
            activity.updatePreview();
        } else {
            this.activity.previewSuppressed = true;
        }
    }
}
