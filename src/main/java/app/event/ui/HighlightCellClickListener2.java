/*
 * Click handler for a HighlightCell: mode 0 plays, mode 1 offers clip actions and any other mode
 * opens the filter dialog. Each mode does nothing when the cell has no listener; otherwise it
 * reaches EventActivity through the listener's controller. When the activity has playerInfo, play
 * and actions both work on the player's video URL. Without playerInfo, play checks playback
 * access, and actions builds a dialog from the current event's permissions.
 */
package app.event.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import cast.CastData;
import app.core.LabeledItem;
import app.social.DispatchCallback;
import app.ui2.DialogClickListener;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.HighlightCell;

import java.util.ArrayList;
import java.util.Map;

public final class HighlightCellClickListener2 implements View.OnClickListener {
    public final HighlightCell cell;
    public final int mode;

    public HighlightCellClickListener2(HighlightCell highlightCell, int i) {
        this.mode = i;
        this.cell = highlightCell;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        HighlightCell highlightCell = this.cell;
        switch (i) {
            case 0:
                EventFieldSetter eventBrowserHolder = highlightCell.listener;
                if (eventBrowserHolder != null) {
                    EventActivity eventActivity = eventBrowserHolder.controller.activity;
                    if (eventActivity.playerInfo != null) {
                        String findPlayerVideoUrl = EventActivity.findPlayerVideoUrl(eventActivity);
                        // With no player video URL, the click is dropped and nothing is tracked.
                        if (findPlayerVideoUrl != null) {
                            AnalyticsParams analyticsParams = new AnalyticsParams();
                            // AnalyticsParams.put takes the value first and the parameter name
                            // second. placeKey and companyKey are added only when the event holds
                            // them.
                            analyticsParams.put(eventActivity.event.getKey(), "eventID");
                            String str = (String) eventActivity.event.inner.getField("placeKey");
                            if (str != null) {
                                analyticsParams.put(str, "placeKey");
                            }
                            String companyKey = (String) eventActivity.event.inner.getField("companyKey");
                            if (companyKey != null) {
                                analyticsParams.put(companyKey, "companyKey");
                            }
                            Analytics.getInstance(eventActivity).track("Played highlight", analyticsParams);
                            String str2 = (String) eventActivity.event.inner.getField("sport");
                            String str3 = (String) eventActivity.event.inner.getField("thumbnailURL");
                            // A missing event thumbnail falls back to the sport's default
                            // thumbnail from sportThumbnails.
                            if (str3 == null) {
                                str3 = eventActivity.sportThumbnails.getThumbnailUrl(str2);
                            }
                            // The cast data carries the localized highlights title, the same video
                            // URL and the chosen thumbnail.
                            eventActivity.playVideo(findPlayerVideoUrl, eventActivity.event, new CastData(eventActivity.getString(R.string.highlights), findPlayerVideoUrl, str3));
                            return;
                        }
                        return;
                    }
                    // configRoot is the shared config map, and both the free preview time and the
                    // restriction check read it.
                    Map defaults = eventActivity.sportThumbnails.configRoot;
                    Long freePreviewTime = eventActivity.event.getFreePreviewTime(defaults);
                    // Playback is blocked only when the event is restricted and has no positive
                    // free preview. A restricted event with freePreviewTime 0 or null goes to
                    // requireEvent; one with freePreviewTime 30 opens highlights.
                    if (eventActivity.event.isPlaybackRestricted(defaults) && (freePreviewTime == null || freePreviewTime.longValue() <= 0)) {
                        eventActivity.requireEvent(new DispatchCallback(eventBrowserHolder, 1), eventActivity.event);
                        return;
                    } else {
                        eventActivity.onHighlightsOpened();
                        return;
                    }
                }
                return;
            case 1:
                EventFieldSetter eventBrowserHolder2 = highlightCell.listener;
                if (eventBrowserHolder2 != null) {
                    FeedController consumer = eventBrowserHolder2.controller;
                    EventActivity eventActivity2 = consumer.activity;
                    if (eventActivity2.playerInfo != null) {
                        consumer.activity.showClipActions(EventActivity.findPlayerVideoUrl(eventActivity2));
                        return;
                    }
                    PlayableEvent playableEvent = eventActivity2.event;
                    // Without a current event, the actions click does nothing.
                    if (playableEvent != null) {
                        ArrayList arrayList = new ArrayList();
                        EventActivity eventActivity3 = consumer.activity;
                        // getEventRecord() must return a record here, because its url is read
                        // without a null check.
                        boolean endsWith = eventActivity3.getEventRecord().url.endsWith("mp4");
                        boolean canDownload = eventActivity3.event.canDownload(eventActivity3.sportThumbnails.configRoot);
                        // Download is offered only when the event record's URL ends in "mp4",
                        // compared case-sensitively, and the event's config allows downloads.
                        if (endsWith && canDownload) {
                            arrayList.add(new LabeledItem(eventActivity3.getString(R.string.download_clip), "download", R.drawable.icon_download_orange));
                        }
                        if (eventActivity3.event.canShare(eventActivity3.sportThumbnails.configRoot)) {
                            // When neither action applies, the list is empty and the dialog shows
                            // only its cancel button.
                            arrayList.add(new LabeledItem(eventActivity3.getString(R.string.share), "share", R.drawable.icon_share_orange));
                        }
                        SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(eventActivity3);
                        safeAlertDialogBuilder.setTitle(eventActivity3.getString(R.string.select_action));
                        // The same list goes to both the adapter and DialogClickListener (mode 8,
                        // with the event), so both see the same items in the same order.
                        safeAlertDialogBuilder.setAdapter(new FilterItemAdapter(eventActivity3, eventActivity3, arrayList, arrayList, 3), new DialogClickListener(eventActivity3, 8, arrayList, playableEvent));
                        safeAlertDialogBuilder.setNegativeButton(eventActivity3.getString(R.string.cancel), null);
                        safeAlertDialogBuilder.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                EventFieldSetter eventBrowserHolder3 = highlightCell.listener;
                if (eventBrowserHolder3 != null) {
                    eventBrowserHolder3.controller.activity.showFilterDialog();
                    return;
                }
                return;
        }
    }
}
