/*
 * Renders one EventRecord as a cell with a thumbnail, a toggle among streamed, cloud, uploaded and
 * local sources, and upload, download and delete controls with a progress bar. onFinishInflate
 * gathers the required children into an EventRecordUi, attaches listeners and binds once.
 * setEventRecord, setShowUpload and setShowDownload each re-run bindRecord. bindRecord decides
 * which sources apply, picks one through the static selectedSource shared by every cell, then
 * fills the thumbnail, controls and video preview for it.
 */
package com.lanvalio.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.play.core.assetpacks.a_2;
import com.lanvalio.android.R;

import app.binding.EventRecordUi;
import app.billing.AppState;
import app.billing.VideoItem;
import app.core.UriReference;
import app.core.VideoHolder;
import app.event.ui.EventRecord;
import app.event.ui.EventRecordCellClickListener;
import app.event.ui.EventRecordCellToggleListener;
import app.event.ui.RecordBrowserListener;
import app.media2.RecordingInfo;
import app.upload.UploadState;
import app.upload.VideoUploadTask;

import sorting.EventComparator;

import util.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import u8.Intrinsics;

import collections.CollectionUtils2;

public final class EventRecordCell extends ConstraintLayout implements VideoHolder {

    /**
     * Null until onFinishInflate finds every required child. bindRecord reads views through
     * getUi(), so the setters that re-bind need a finished inflation.
     */
    public EventRecordUi ui;

    public RecordBrowserListener listener;
    /**
     * These flags only permit bindRecord to show the upload button (local source) or the download
     * button (non-HLS source); they never force either visible.
     */
    public boolean showUpload;
    public boolean showDownload;
    /**
     * Set by bindRecord to the chosen source's video, or null when there is nothing to play.
     */
    public UriReference videoPreview;

    public EventRecord eventRecord;

    @Override
    public ViewGroup getHolderView() {
        return getUi().videoPreviewHolder;
    }

    @Override
    public UriReference getVideoPreview() {
        return videoPreview;
    }

    public void setVideoPreview(UriReference ref) {
        videoPreview = ref;
    }

    public EventRecordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tag of the chosen source button, static so one choice is shared across every cell. Each bind
     * that offers at least one option overwrites it with what that cell ends up selecting.
     */
    public static String selectedSource;

    public static void bindRecord(final EventRecordCell c) {
        // Nothing to show here: there is no record, or it has no clips, HLS videos or non-HLS
        // videos. Every control is hidden, the pending Glide load is cleared so it can't repaint
        // the image later, and the preview is dropped.
        if ((c.eventRecord == null) || (c.eventRecord.clips.isEmpty() && c.eventRecord.hlsVideos().isEmpty() &&
                c.eventRecord.nonHlsVideos().isEmpty())) {
            c.getUi().deleteButton.setVisibility(View.GONE);
            c.getUi().uploadButton.setVisibility(View.GONE);
            c.getUi().downloadButton.setVisibility(View.GONE);
            c.getUi().uploadProgress.setVisibility(View.GONE);
            c.getUi().uploadLabel.setVisibility(View.GONE);
            c.getUi().sourceToggle.setVisibility(View.GONE);
            Glide.with(c).clear(c.getUi().imageView);
            c.getUi().imageView.setImageDrawable(null);
            c.setVideoPreview(null);
            return;
        }
        final EventRecord r = c.eventRecord;
        if (r == null) return;

        c.getUi().sourceToggle.setVisibility(View.GONE);
        if (c.eventRecord != null) {
            // Local requires recorded clips; Uploaded requires hasUploads().
            c.getUi().optLocal.setVisibility((c.eventRecord.clips.isEmpty()) ? View.GONE : View.VISIBLE);
            c.getUi().optUploaded.setVisibility((c.eventRecord.hasUploads()) ? View.VISIBLE : View.GONE);
            // Streamed and Cloud never show together. HLS videos give Streamed; otherwise Cloud
            // appears only when there are no uploads and some video's videoURL string ends in
            // ".mp4".
            if (!c.eventRecord.hlsVideos().isEmpty()) {
                c.getUi().optStreamed.setVisibility(View.VISIBLE);
                c.getUi().optCloud.setVisibility(View.GONE);
            } else if (!c.eventRecord.hasUploads()) {
                boolean hasMP4 = false;
                for (VideoItem item : (List<VideoItem>) c.eventRecord.videos) {
                    Object videoURL = item.data.getField("videoURL");
                    String videoS = (videoURL instanceof String) ? (String) videoURL : null;
                    if ((videoS != null) && videoS.endsWith(".mp4")) {
                        hasMP4 = true;
                        break;
                    }
                }
                if (hasMP4) {
                    c.getUi().optStreamed.setVisibility(View.GONE);
                    c.getUi().optCloud.setVisibility(View.VISIBLE);
                } else {
                    c.getUi().optStreamed.setVisibility(View.GONE);
                    c.getUi().optCloud.setVisibility(View.GONE);
                }
            } else {
                c.getUi().optStreamed.setVisibility(View.GONE);
                c.getUi().optCloud.setVisibility(View.GONE);
            }
            // Collects the visible options in the fixed order streamed, cloud, uploaded, local.
            // This order is also the fallback when the stored choice isn't offered.
            List<MaterialButton> vb = new ArrayList<>();
            for (MaterialButton b : (Iterable<MaterialButton>) Intrinsics.listOf(new MaterialButton[]{
                    c.getUi().optStreamed, c.getUi().optCloud, c.getUi().optUploaded, c.getUi().optLocal}))
                if (b.getVisibility() == View.VISIBLE)
                    vb.add(b);
            if (!vb.isEmpty()) {
                ViewGroup.LayoutParams params = c.getUi().sourceToggle.getLayoutParams();
                if (params != null)
                    params.width = (vb.size() > 1) ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
                c.getUi().sourceToggle.setLayoutParams(params);
                // The toggle shows with two or more options, or when the single option is local. A
                // record whose only option is Streamed hides it.
                c.getUi().sourceToggle.setVisibility((vb.size() > 1) ||
                        (c.getUi().optLocal.getVisibility() == View.VISIBLE) ?
                        View.VISIBLE : View.GONE);
                MaterialButton selected = null;
                for (MaterialButton b : vb) {
                    if ((b.getVisibility() == View.VISIBLE) &&
                            Intrinsics.areEqual(b.getTag(), selectedSource)) {
                        selected = b;
                        break;
                    }
                }
                // The shared choice is kept only if this cell shows that button; otherwise the
                // first visible option wins. For example, a stored local choice on a cell offering
                // streamed and cloud becomes streamed.
                MaterialButton sel = (selected != null) ? selected : (MaterialButton) CollectionUtils2.first(vb);
                Object tag = sel.getTag();
                selectedSource = (tag instanceof String) ? (String) tag : null;
                // Only the button whose tag equals the selection ends up checked; the others are
                // unchecked.
                c.getUi().optStreamed.setChecked(Intrinsics.areEqual(selectedSource, c.getUi().optStreamed.getTag()));
                c.getUi().optCloud.setChecked(Intrinsics.areEqual(selectedSource, c.getUi().optCloud.getTag()));
                c.getUi().optUploaded.setChecked(Intrinsics.areEqual(selectedSource, c.getUi().optUploaded.getTag()));
                c.getUi().optLocal.setChecked(Intrinsics.areEqual(selectedSource, c.getUi().optLocal.getTag()));
            } else
                c.getUi().sourceToggle.setVisibility(View.GONE);
        }
        // Action and progress controls start hidden on every bind, and each branch below re-shows
        // only what applies, so nothing lingers from a previously bound record.
        c.getUi().uploadButton.setVisibility(View.GONE);
        c.getUi().downloadButton.setVisibility(View.GONE);
        c.getUi().deleteButton.setVisibility(View.GONE);
        c.getUi().uploadProgress.setVisibility(View.GONE);
        c.getUi().uploadLabel.setVisibility(View.GONE);
        // When no option was ever chosen, the key defaults to "cloud", which falls through to the
        // non-HLS branch when such videos exist.
        String key = (selectedSource != null) ? selectedSource : "cloud";
        File imageFile = null;
        RecordingInfo ri = (RecordingInfo)CollectionUtils2.firstOrNull(r.clips);
        if (ri != null)
            imageFile = ri.getThumbnailFile();
        // The placeholder for remote loads comes from the first clip's thumbnail file. With no
        // clip the path is null, and so is the drawable.
        Drawable placeholder = Drawable.createFromPath((imageFile != null) ? imageFile.getAbsolutePath() : null);
        if (key.equals("local") && !r.clips.isEmpty()) {
            RecordingInfo recInfo = (RecordingInfo)CollectionUtils2.first(r.clips);

            // The pending Glide load is cleared first so it can't overwrite the local thumbnail
            // set next.
            Glide.with(c).clear(c.getUi().imageView);
            c.getUi().imageView.setImageURI(Uri.fromFile(recInfo.getThumbnailFile()));
            List<VideoUploadTask> tasks = new ArrayList<>();
            // Gathers the upload-queue task of each clip that has one, then shows the first after
            // sorting with EventComparator(24).
            for (RecordingInfo info : (List<RecordingInfo>) r.clips) {
                VideoUploadTask t = AppState.getUploadQueue().findTaskForRecording(info);
                if (t != null)
                    tasks.add(t);
            }
            VideoUploadTask task = (VideoUploadTask)CollectionUtils2.firstOrNull(CollectionUtils2.sortedWith(tasks,
                    new EventComparator(24)));
            // Without a task, upload shows when every clip is unkeyed and showUpload is set, and
            // delete shows when any clip is keyed. Unkeyed clips with showUpload off show neither.
            if (task != null) {
                c.getUi().uploadProgress.setVisibility(View.VISIBLE);
                c.getUi().uploadLabel.setVisibility(View.VISIBLE);
                // Progress is a fraction scaled onto the bar's 0..100 range, so 0.42 gives 42.
                c.getUi().uploadProgress.setProgress((int)(task.progress * 100));
                UploadState state = task.getState();
                int stateRes;
                // Done and cancelled share one label; any enum value not listed throws
                // IllegalStateException.
                switch (state) {
                    case queued:
                        stateRes = R.string.upload_state_queued;
                        break;
                    case running:
                        stateRes = R.string.upload_state_running;
                        break;
                    case paused:
                        stateRes = R.string.upload_state_paused;
                        break;
                    case done:
                    case cancelled:
                        stateRes = R.string.upload_state_done;
                        break;
                    case error:
                        stateRes = R.string.upload_state_error;
                        break;
                    default:
                        throw new IllegalStateException();
                }
                c.getUi().uploadLabel.setText(stateRes);
            } else if (r.allUnkeyed() && c.showUpload)
                c.getUi().uploadButton.setVisibility(View.VISIBLE);
            else if (!r.allUnkeyed())
                c.getUi().deleteButton.setVisibility(View.VISIBLE);

            // The preview plays the first clip's local video file, named by its fileName.
            c.setVideoPreview(new UriReference(recInfo.fileName,
                    Uri.fromFile(recInfo.getVideoFile())));
        } else if (key.equals("streamed") && !r.hlsVideos().isEmpty()) {
            // For the streamed source, the thumbnail and preview come from the first HLS video;
            // the preview is null when that video has no URI.
            VideoItem item = (VideoItem)CollectionUtils2.first(r.hlsVideos());
            ((RequestBuilder) Glide.with(c)
                    .load(item.getThumbnailUrl())
                    .placeholder(placeholder))
                    .into(c.getUi().imageView);

            c.setVideoPreview((item.getVideoUri() != null) ?
                    new UriReference((Uri)item.getVideoUri(), -50, item.getKey()) :
                    null);
        } else if (!r.nonHlsVideos().isEmpty()) {
            // Reached by any key not handled above, when non-HLS videos exist; it uses the first
            // of them. Examples are cloud, uploaded, or local on a record without clips.
            VideoItem item = (VideoItem)CollectionUtils2.first(r.nonHlsVideos());
            ((RequestBuilder) Glide.with(c)
                    .load(item.getThumbnailUrl())
                    .placeholder(placeholder))
                    .into(c.getUi().imageView);

            // Collects the "upload" map of every video that has one, then takes the first after
            // sorting with EventComparator(25).
            List<Map> uploads = new ArrayList<>();
            for (VideoItem it : (List<VideoItem>) r.videos) {
                Object data = ((VideoItem)it).data.getField("upload");
                Map u = (data instanceof Map) ? (Map)data : null;
                if (u != null)
                    uploads.add(u);
            }
            Map task = (Map)CollectionUtils2.firstOrNull(CollectionUtils2.sortedWith(uploads,
                    new EventComparator(25))
            );
            Object stateObj = (task != null) ? task.get("state") : null;
            String state = ((stateObj instanceof String) ? (String)stateObj : null);
            // A missing or non-string state counts as queued. Lowercasing with Locale.ROOT keeps
            // comparisons locale-independent, so "Done" matches "done".
            if (state == null) state = "queued";
            String stateS = state.toLowerCase(Locale.ROOT);
            // Playable when there is no upload record or it is done, and the video has a URI;
            // otherwise progress and state are shown. For example, {state: "Running", progress:
            // 0.5} shows the bar at 50 with the running label.
            if (((task == null) || Intrinsics.areEqual(stateS, "done")) &&
                    (item.getVideoUri() != null)) {
                c.setVideoPreview(new UriReference(item.getVideoUri(), -50, item.getKey()));
                // Download is offered only when showDownload is set.
                c.getUi().downloadButton.setVisibility((r.nonHlsVideos().isEmpty() || !c.showDownload) ?
                        View.GONE : View.VISIBLE);
            } else {
                c.getUi().uploadProgress.setVisibility(View.VISIBLE);
                c.getUi().uploadLabel.setVisibility(View.VISIBLE);
                ProgressBar bar = c.getUi().uploadProgress;
                Object progressVal = (task != null) ? task.get("progress") : null;
                Number prog = (progressVal instanceof Number) ? (Number)progressVal : null;
                // Missing or non-numeric progress shows as 0.
                if (prog == null) prog = 0;
                bar.setProgress((int)(prog.floatValue() * 100));
                int stateRes;
                switch (stateS) {
                    case "paused":
                        stateRes = R.string.upload_state_paused;
                        break;
                    case "done":
                    case "cancelled":
                        stateRes = R.string.upload_state_done;
                        break;
                    case "error":
                        stateRes = R.string.upload_state_error;
                        break;
                    case "running":
                        stateRes = R.string.upload_state_running;
                        break;
                    // Unknown state strings show as queued rather than throwing, unlike the local
                    // branch.
                    default:
                        stateRes = R.string.upload_state_queued;
                        break;
                }
                c.getUi().uploadLabel.setText(stateRes);
            }
        } else
            c.setVideoPreview(null);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ImageButton deleteButton;
        ImageButton downloadButton;
        ImageView imageView;
        MaterialButton optCloud;
        MaterialButton optLocal;
        MaterialButton optStreamed;
        MaterialButton optUploaded;
        MaterialButtonToggleGroup sourceToggle;
        ImageButton uploadButton;
        TextView uploadLabel;
        ProgressBar uploadProgress;
        ConstraintLayout videoPreviewHolder;
        int missingId;
        // Each required child is checked in a fixed order, and the first missing one is named by
        // resource name in a NullPointerException. capsule and filter_overlay are only checked for
        // presence and are not kept.
        if (ViewFinder.findChildView(R.id.capsule, this) == null)
            missingId = R.id.capsule;
        else if ((deleteButton = (ImageButton) ViewFinder.findChildView(R.id.delete_button, this)) == null)
            missingId = R.id.delete_button;
        else if ((downloadButton = (ImageButton) ViewFinder.findChildView(R.id.download_button, this)) == null)
            missingId = R.id.download_button;
        else if (ViewFinder.findChildView(R.id.filter_overlay, this) == null)
            missingId = R.id.filter_overlay;
        else if ((imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, this)) == null)
            missingId = R.id.imageView;
        else if ((optCloud = (MaterialButton) ViewFinder.findChildView(R.id.opt_cloud, this)) == null)
            missingId = R.id.opt_cloud;
        else if ((optLocal = (MaterialButton) ViewFinder.findChildView(R.id.opt_local, this)) == null)
            missingId = R.id.opt_local;
        else if ((optStreamed = (MaterialButton) ViewFinder.findChildView(R.id.opt_streamed, this)) == null)
            missingId = R.id.opt_streamed;
        else if ((optUploaded = (MaterialButton) ViewFinder.findChildView(R.id.opt_uploaded, this)) == null)
            missingId = R.id.opt_uploaded;
        else if ((sourceToggle = (MaterialButtonToggleGroup) ViewFinder.findChildView(R.id.source_toggle, this)) == null)
            missingId = R.id.source_toggle;
        else if ((uploadButton = (ImageButton) ViewFinder.findChildView(R.id.upload_button, this)) == null)
            missingId = R.id.upload_button;
        else if ((uploadLabel = (TextView) ViewFinder.findChildView(R.id.upload_label, this)) == null)
            missingId = R.id.upload_label;
        else if ((uploadProgress = (ProgressBar) ViewFinder.findChildView(R.id.upload_progress, this)) == null)
            missingId = R.id.upload_progress;
        else if ((videoPreviewHolder = (ConstraintLayout) ViewFinder.findChildView(R.id.video_preview_holder, this)) == null)
            missingId = R.id.video_preview_holder;
        else {
            setUi(new EventRecordUi(this, deleteButton, downloadButton, imageView, optCloud,
                    optLocal, optStreamed, optUploaded, sourceToggle, uploadButton,
                    uploadLabel, uploadProgress, videoPreviewHolder));
            // Click listener modes: 0 delete, 1 upload, 2 download, 3 thumbnail.
            getUi().deleteButton.setOnClickListener(new EventRecordCellClickListener(this, 0));
            getUi().uploadButton.setOnClickListener(new EventRecordCellClickListener(this, 1));
            getUi().downloadButton.setOnClickListener(new EventRecordCellClickListener(this, 2));
            // Single selection keeps at most one source checked, matching the single
            // selectedSource that bindRecord tracks.
            getUi().sourceToggle.setSingleSelection(true);
            getUi().sourceToggle.addOnButtonCheckedListener(new EventRecordCellToggleListener(this));
            getUi().imageView.setOnClickListener(new EventRecordCellClickListener(this, 3));
            if (Build.VERSION.SDK_INT >= 26) {
                a_2.z(getUi().uploadProgress);
            }

            // A max of 100 matches the progress-times-100 scaling in bindRecord.
            getUi().uploadProgress.setMax(100);
            // First bind; with no record yet, this shows the empty state.
            bindRecord(this);
            return;
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final EventRecordUi getUi() {
        return ui;
    }

    public final void setUi(EventRecordUi _ui) {
        ui = _ui;
    }

    public final EventRecord getEventRecord() {
        return eventRecord;
    }

    public final void setEventRecord(EventRecord er) {
        eventRecord = er;
        // Each of these setters re-binds the whole cell immediately.
        bindRecord(this);
    }

    public final RecordBrowserListener getListener() {
        return listener;
    }

    public final void setListener(RecordBrowserListener l) {
        listener = l;
    }

    public final boolean getShowUpload() {
        return showUpload;
    }

    public final void setShowUpload(boolean su) {
        showUpload = su;
        bindRecord(this);
    }

    public final boolean getShowDownload() {
        return showDownload;
    }

    public final void setShowDownload(boolean sd) {
        showDownload = sd;
        bindRecord(this);
    }
}
