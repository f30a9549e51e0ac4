/*
 * Handles taps on a record cell, with the action code choosing one of four behaviors: confirm
 * deletion, queue uploads, download and share, or play. The first three walk the same chain to
 * reach the FeedController: from the cell's browser listener, to its switch listener, cast to
 * EventFieldSetter. If the browser listener, switch listener or record is null, the tap does
 * nothing. Playback reads the static EventRecordCell.selectedSource, which the toggle listener
 * sets, so the source last chosen on any cell decides what every cell plays.
 */
package app.event.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing.PlayableEvent;
import app.billing.AppState;
import app.billing.VideoItem;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.media2.RecordingInfo;
import app.playlist.MediaPlaylist;
import app.playlist.RecordingPlaylist;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventRecordBrowser;
import com.lanvalio.event.EventRecordCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import u8.Intrinsics;

public final class EventRecordCellClickListener implements View.OnClickListener {
    /**
     * 0 deletes, 1 uploads and 2 shares downloads; any other value plays the record.
     */
    public final int action;
    public final EventRecordCell cell;

    public EventRecordCellClickListener(EventRecordCell cell, int action) {
        this.action = action;
        this.cell = cell;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                String s = EventRecordCell.selectedSource;
                Intrinsics.checkNotNullParameter(this.cell, "this$0");
                RecordBrowserListener browserListener = this.cell.listener;
                if(browserListener != null) {
                    EventRecord record = this.cell.eventRecord;
                    // The switch listener must be an EventFieldSetter, or the cast below throws
                    // ClassCastException.
                    RecordSwitchListener switchListener = ((EventRecordBrowser)browserListener).getListener();
                    if(switchListener != null) {
                        EventFieldSetter fieldSetter = (EventFieldSetter)switchListener;
                        if(record != null) {
                            FeedController controller = fieldSetter.controller;
                            controller.getClass();
                            // Picks the plural confirmation text when the record holds more than
                            // one clip: 2 clips gives confirm_delete_recordings, and 1 gives the
                            // singular text.
                            boolean multiple = record.clips.size() > 1;
                            EventActivity activity = controller.activity;
                            // Nothing is deleted here; deletion runs only from the positive
                            // button's listener, and Cancel has no listener.
                            new SafeAlertDialogBuilder(activity).setTitle(activity.getString(R.string.confirm_delete)).setMessage((multiple ? activity.getString(R.string.confirm_delete_recordings) : activity.getString(R.string.confirm_delete_recording))).setPositiveButton(R.string.delete, new com.google.android.exoplayer2.ui.q_2(10, controller, record)).setNegativeButton(R.string.cancel, null).show();
                            return;
                        }
                    }
                }
                break;
            }
            case 1: {
                String s = EventRecordCell.selectedSource;
                Intrinsics.checkNotNullParameter(this.cell, "this$0");
                RecordBrowserListener browserListener = this.cell.listener;
                if(browserListener != null) {
                    EventRecord record = this.cell.eventRecord;
                    RecordSwitchListener switchListener = ((EventRecordBrowser)browserListener).getListener();
                    if(switchListener != null) {
                        EventFieldSetter fieldSetter = (EventFieldSetter)switchListener;
                        if(record != null) {
                            FeedController controller = fieldSetter.controller;
                            controller.getClass();
                            for(Object item: ((List)record.clips)) {
                                RecordingInfo recording = (RecordingInfo)item;
                                // Only clips whose unusedLabel is null are enqueued, and labeled
                                // clips are skipped.
                                if(recording.unusedLabel == null) {
                                    AppState.getUploadQueue().enqueueRecording(recording);
                                }
                            }
                            // The toast appears even when no clip was enqueued, for example when
                            // every clip has a label or the list is empty.
                            Toast.makeText(controller.activity, controller.activity.getString(R.string.upload_queued), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                break;
            }
            case 2: {
                String s = EventRecordCell.selectedSource;
                Intrinsics.checkNotNullParameter(this.cell, "this$0");
                RecordBrowserListener browserListener = this.cell.listener;
                if(browserListener != null) {
                    EventRecord record = this.cell.eventRecord;
                    RecordSwitchListener switchListener = ((EventRecordBrowser)browserListener).getListener();
                    if(switchListener != null) {
                        FeedController controller = ((EventFieldSetter)switchListener).controller;
                        if(record != null) {
                            EventActivity activity = controller.activity;
                            PlayableEvent event = activity.event;
                            // With no loaded event, the tap is dropped before any download check.
                            if(event == null) {
                                return;
                            }
                            Map data = activity.config.configRoot;
                            // canDownload gates the whole share; when it returns false, nothing is
                            // collected or shared.
                            if(event.canDownload(data)) {
                                ArrayList downloads = new ArrayList();
                                for(Object item: record.videos) {
                                    VideoItem video = (VideoItem)item;
                                    Object url = video.data.getField("downloadURL");
                                    Uri uri = null;
                                    // A downloadURL that is absent or not a String yields no Uri,
                                    // so that video is skipped.
                                    String urlString = url instanceof String ? ((String)url) : null;
                                    if(urlString != null) {
                                        uri = Uri.parse(urlString);
                                    }
                                    // Keeps only URLs whose full text ends in .mp4. For example,
                                    // clip.mp4 passes, while clip.m3u8 or a .mp4 followed by a
                                    // query string does not.
                                    if(uri != null && uri.toString().endsWith(".mp4")) {
                                        downloads.add(video);
                                    }
                                }
                                // No qualifying file means there is nothing to share.
                                if(downloads.isEmpty()) {
                                    return;
                                }
                                // Traced: unrestricted playback shares at once, and so does
                                // restricted playback with a free preview time of 0. Restricted
                                // with a nonzero preview and download allowed also shares at once.
                                // Only restricted, with a nonzero preview and download forbidden,
                                // goes through requireEvent first.
                                if(activity.event.isPlaybackRestricted(data)) {
                                    long previewTime = activity.event.getFreePreviewTime(data).longValue();
                                    if(previewTime != 0L) {
                                        if(activity.event.isDownloadForbidden(data)) {
                                            PlayableEvent currentEvent = activity.event;
                                            // The callback resumes the share with the same list
                                            // when onResult gets true or when onComplete is
                                            // called.
                                            activity.requireEvent(new DownloadThenUploadCallback(controller, downloads), currentEvent);
                                            break;
                                        }
                                        controller.shareNext(downloads);
                                        break;
                                    }
                                }
                                controller.shareNext(downloads);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                String s = EventRecordCell.selectedSource;
                Intrinsics.checkNotNullParameter(this.cell, "this$0");
                String source = EventRecordCell.selectedSource;
                // A selectedSource other than local or streamed, including null, falls to the
                // final branch.
                if(Intrinsics.areEqual(source, "local")) {
                    EventRecord record = this.cell.eventRecord;
                    if(record != null) {
                        List recordings = record.clips;
                        // Local playback needs at least one clip, so an empty or null clip list
                        // leaves the tap unhandled.
                        if(recordings != null && !recordings.isEmpty()) {
                            RecordBrowserListener browserListener = this.cell.listener;
                            if(browserListener != null) {
                                RecordingPlaylist recordingPlaylist = new RecordingPlaylist(recordings);
                                ((EventRecordBrowser)browserListener).playRecord(recordingPlaylist);
                                return;
                            }
                        }
                    }
                }
                else if(Intrinsics.areEqual(source, "streamed")) {
                    EventRecord record = this.cell.eventRecord;
                    if(record != null) {
                        // streamed plays the record's HLS videos, wrapped in a MediaPlaylist.
                        ArrayList streamed = record.hlsVideos();
                        if(!streamed.isEmpty()) {
                            RecordBrowserListener browserListener = this.cell.listener;
                            if(browserListener != null) {
                                MediaPlaylist mediaPlaylist = new MediaPlaylist(streamed);
                                ((EventRecordBrowser)browserListener).playRecord(mediaPlaylist);
                                return;
                            }
                        }
                    }
                }
                else {
                    EventRecord record = this.cell.eventRecord;
                    if(record != null) {
                        // Any other source plays the non-HLS videos, minus those whose videoURL
                        // field is null.
                        ArrayList videos = record.nonHlsVideos();
                        if(!videos.isEmpty()) {
                            ArrayList withVideoUrl = new ArrayList();
                            for(Object item: videos) {
                                Object videoUrl = ((VideoItem)item).data.getField("videoURL");
                                boolean hasVideoUrl = videoUrl != null;
                                if(hasVideoUrl) {
                                    withVideoUrl.add(item);
                                }
                            }
                            // Unlike the other branches, the filtered list goes to playRecord even
                            // if filtering removed every video.
                            RecordBrowserListener browserListener = this.cell.listener;
                            if(browserListener != null) {
                                MediaPlaylist mediaPlaylist = new MediaPlaylist(withVideoUrl);
                                ((EventRecordBrowser)browserListener).playRecord(mediaPlaylist);
                            }
                        }
                    }
                }
            }
        }
    }
}
