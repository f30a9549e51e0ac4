/*
 * Click handler for two event menu dialogs whose rows are labeled items, with the dialog chosen by
 * mode. Mode 0 reads the clicked row's detail key and runs the matching actions: invite sharing,
 * joining or leaving the event, opening the company page or the home or away circle page,
 * duplicating the event, sharing it as a template, or picking a video to upload. Any other mode
 * handles only download and share. Both modes dismiss the dialog after acting, and a key that
 * matches nothing just dismisses it.
 */
package app.event.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.lanvalio.android.R;
import com.lanvalio.circles.CirclePageActivity;
import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventEditActivity;
import com.lanvalio.share.ShareOptionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.callback.MapBuilder;
import app.core.InviteUrlResponseListener;
import app.core.LabeledItem;
import app.core.TemplateErrorListener;
import share.ShareContent;

public final class EventMenuClickListener implements DialogInterface.OnClickListener {
    public final EventActivity activity;
    /**
     * Rows of the dialog in display order; the click index picks one.
     */
    public final List items;
    /**
     * 0 selects the event action menu; any other value selects the download and share menu.
     */
    public final int mode;

    public EventMenuClickListener(EventActivity eventActivity, ArrayList arrayList, int i) {
        this.mode = i;
        this.activity = eventActivity;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        List list = this.items;
        EventActivity eventActivity = this.activity;
        switch (mode) {
            case 0:
                String key = ((LabeledItem) list.get(i)).detail;
                // This check uses contains rather than equals, so any key with invite in it
                // triggers invite sharing. Each following if is tested independently.
                if (key.contains("invite")) {
                    eventActivity.shareEventInvite(eventActivity.event);
                }
                if (key.equals("events_remove")) {
                    // events_remove passes true to the membership update, and events_add passes
                    // false.
                    eventActivity.updateEventMembership(true);
                }
                if (key.equals("events_add")) {
                    eventActivity.updateEventMembership(false);
                }
                if (key.equals("go_to_company") && eventActivity.event != null) {
                    // The companyKey field goes to the company page as an extra, even when it is
                    // null.
                    String companyKey = (String) eventActivity.event.inner.getField("companyKey");
                    Intent intent = new Intent(eventActivity, (Class<?>) CompanyPageActivity.class);
                    intent.putExtra("companyKey", companyKey);
                    eventActivity.startActivity(intent);
                }
                if (key.equals("go_to_circle_home")) {
                    String homeCircleKey = (String) eventActivity.event.inner.getField("homeCircleKey");
                    // A circle page opens only when the event holds the matching circle key;
                    // otherwise the click just dismisses the dialog.
                    if (homeCircleKey != null) {
                        Intent intent2 = new Intent(eventActivity, (Class<?>) CirclePageActivity.class);
                        intent2.putExtra("circleKey", homeCircleKey);
                        eventActivity.startActivity(intent2);
                    }
                }
                if (key.equals("go_to_circle_away")) {
                    String awayCircleKey = (String) eventActivity.event.inner.getField("awayCircleKey");
                    if (awayCircleKey != null) {
                        Intent intent3 = new Intent(eventActivity, (Class<?>) CirclePageActivity.class);
                        intent3.putExtra("circleKey", awayCircleKey);
                        eventActivity.startActivity(intent3);
                    }
                }
                if (key.equals("duplicate")) {
                    // Opens the edit screen as a duplicate of the event with the current stream
                    // key. Request code 1 lets the activity recognize this result when it comes
                    // back.
                    Intent intent4 = new Intent(eventActivity, (Class<?>) EventEditActivity.class);
                    intent4.putExtra("eventKey", eventActivity.streamKey);
                    intent4.putExtra("isDuplicate", true);
                    eventActivity.startActivityForResult(intent4, 1);
                    // Logs a Clicked Action analytics event for duplicating the event.
                    Analytics.getInstance(eventActivity).track("Clicked Action", MapBuilder.params("eventDuplicate", "location", "Duplicate Event", "text"));
                }
                if (key.equals("template")) {
                    MomentWrapper momentWrapper = eventActivity.event;
                    ShareContent shareContent = new ShareContent();
                    shareContent.shortUrl = (String) momentWrapper.inner.getField("shortDuplicateUrl");
                    // Without a cached short duplicate URL, a request to
                    // event-duplication-short-urls/ plus the event key is sent and this branch
                    // ends. The reply goes to a listener built with this activity and event.
                    if (shareContent.shortUrl == null) {
                        // no short link yet: fetch one before sharing
                        eventActivity.showWaitView();
                        eventActivity.appState.request(0, "event-duplication-short-urls/".concat(momentWrapper.getKey()), null, new InviteUrlResponseListener(eventActivity, momentWrapper, 2), new TemplateErrorListener(eventActivity, 3));
                    } else {
                        shareContent.title = eventActivity.getString(R.string.share_as_template);
                        Moment moment = momentWrapper.inner;
                        String eventName = (String) moment.getField("name");
                        // An unnamed event falls back to the localized unnamed-event string.
                        if (eventName == null) {
                            eventName = eventActivity.getResources().getString(R.string.unnamed_event);
                        }
                        shareContent.name = eventName;
                        HashMap<String, Object> map = new HashMap<>();
                        shareContent.extra = map;
                        // The eventKey extra is always included. The other two extras are added
                        // only when the event has those fields.
                        if (moment.getField("sportsEngineEventID") != null) {
                            shareContent.extra.put("sportsEngineEventID", moment.getField("sportsEngineEventID"));
                        }
                        shareContent.extra.put("eventKey", momentWrapper.getKey());
                        String placeKey = (String) moment.getField("placeKey");
                        if (placeKey != null) {
                            shareContent.extra.put("placeKey", placeKey);
                        }
                        String thumbnailUrl = (String) moment.getField("thumbnailURL");
                        // A missing thumbnail falls back to the tracker's image URL for the
                        // event's sport.
                        if (thumbnailUrl == null) {
                            thumbnailUrl = eventActivity.tracker.getThumbnailUrl((String) moment.getField("sport"));
                        }
                        shareContent.thumbnailUrl = thumbnailUrl;
                        shareContent.analyticsEvent = "Shared a Template";
                        AnalyticsParams analyticsParams = new AnalyticsParams();
                        analyticsParams.put(momentWrapper.getKey(), "eventID");
                        shareContent.analyticsProps = analyticsParams;
                        Intent intent5 = new Intent(eventActivity, (Class<?>) ShareOptionsActivity.class);
                        // The whole share description goes to the share options screen as JSON
                        // under the shareable extra.
                        intent5.putExtra("shareable", shareContent.toJson());
                        eventActivity.startActivity(intent5);
                    }
                }
                if (key.equals("upload_video")) {
                    // Opens the system picker for videos in external media storage. Request code 5
                    // marks the picked video in the activity's result handling.
                    Intent intent6 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent6.setType("video/*");
                    eventActivity.startActivityForResult(intent6, 5);
                }
                // The dialog is dismissed even when no key matched.
                dialogInterface.dismiss();
                break;
            default:
                // Any non-zero mode lands here and reacts only to the download and share keys.
                String choice = ((LabeledItem) list.get(i)).detail;
                if (choice.equals("download")) {
                    eventActivity.onDownloadOrShare();
                }
                if (choice.equals("share")) {
                    eventActivity.shareEventInvite(eventActivity.event);
                }
                dialogInterface.dismiss();
                break;
        }
    }
}
