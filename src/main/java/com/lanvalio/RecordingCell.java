/*
 * Shows one recording as a list cell with owner and location names, start time, duration, file
 * size, upload status and a thumbnail. setRecording fills every view from a RecordingInfo. It also
 * asks the shared upload queue in AppState for a task matching the recording, and that task sets
 * the status bar's text, colour and progress position. Finally it builds the UriReference for the
 * video file, which getVideoPreview exposes alongside getHolderView for VideoHolder users.
 * onFinishInflate must run first, since setRecording reads the views through getUi.
 */
package com.lanvalio;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import kotlin.NoWhenBranchMatchedException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanvalio.android.R;

import app.binding.RecordingCellBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.billing.AppState;

import app.media2.RecordingInfo;

import app.upload.UploadQueue;
import app.upload.UploadState;
import app.upload.VideoUploadTask;

import u8.l_2;

import app.core.UriReference;
import app.core.VideoHolder;

public final class RecordingCell extends ConstraintLayout implements VideoHolder {
	/**
	 * Shared by all cells and fixed to the default locale when the class loads. The pattern gives
	 * an unpadded day, then month, year, hours and minutes.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("d.MM.yyyy HH:mm", Locale.getDefault());
	public RecordingCellBinding ui;
	public UriReference videoPreview;
	public RecordingInfo recording;

	@Override
	public ViewGroup getHolderView() {
		// Gives VideoHolder users the container the video preview goes into.
		final ConstraintLayout videoPreviewHolder = this.getUi().videoPreviewHolder;
		return (ViewGroup)videoPreviewHolder;
	}

	public final RecordingInfo getRecording() {
		return this.recording;
	}

	/**
	 * Returns the binding set in onFinishInflate. Before that the field is null, so the l_2.V0
	 * branch runs with the field name and null comes back.
	 */
	public final RecordingCellBinding getUi() {
		final RecordingCellBinding ui = this.ui;
		if (ui != null) {
			return ui;
		} else {
			l_2.V0("ui");
			return null;
		}
	}

	@Override
	public UriReference getVideoPreview() {
		return this.videoPreview;
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		this.setUi(RecordingCellBinding.bind((View)this));
	}

	/**
	 * Passing null empties the title, location and date texts and hides the duration label, size
	 * label and upload bar. videoPreview is then left null.
	 */
	public final void setRecording(final RecordingInfo recording) {
		this.recording = recording;
		final TextView titleView = this.getUi().titleView;
		final Object emptyPreview = null;
		String ownerName;
		if (recording != null) {
			ownerName = recording.ownerName;
		}
		else {
			ownerName = null;
		}
		titleView.setText((CharSequence)ownerName);
		final TextView locationView = this.getUi().locationView;
		String locationName;
		if (recording != null) {
			locationName = recording.locationName;
		}
		else {
			locationName = null;
		}
		locationView.setText((CharSequence)locationName);
		final TextView dateView = this.getUi().dateView;
		// Without a start time the date shows as empty text. value is reused below, holding each
		// optional field in turn.
		Object value = "";
		if (recording != null) {
			if (recording.startTime != null) {
				value = RecordingCell.dateFormat.format(new Date((long)recording.startTime));
			}
		}
		dateView.setText((CharSequence)value);
		if (recording != null) {
			value = recording.getDurationMs();
		}
		else {
			value = null;
		}
		// The duration label shows only when getDurationMs returns a value; otherwise GONE removes
		// it from the layout.
		if (value != null) {
			this.getUi().durationLabel.setText(common.Formats.formatTime(recording.getDurationMs(), false));
			this.getUi().durationLabel.setVisibility(View.VISIBLE);
		}
		else {
			this.getUi().durationLabel.setVisibility(View.GONE);
		}
		if (recording != null) {
			value = recording.fileSize;
		}
		else {
			value = null;
		}
		if (value != null) {
			final TextView sizeLabel = this.getUi().sizeLabel;
			final Long fileSize = recording.fileSize;
			Double sizeInBytes;
			if (fileSize != null) {
				sizeInBytes = (double)fileSize;
			}
			else {
				sizeInBytes = null;
			}
			// Sizes use decimal units. Under 1000 bytes shows "1 KB", 45678 becomes "45 KB" and
			// 2500000 becomes "2 MB". From 1e9 up, two decimals are kept, so 1234567890 shows as
			// 1.23 GB using the default locale's separator.
			String sizeText = "0 KB";
			if (sizeInBytes != null) {
				value = "1 KB";
				double bytes;
				if ((bytes = sizeInBytes) < 1000.0) {
					sizeText = (String)value;
				}
				else if (bytes < 1000000) {
					final StringBuilder kbText = new StringBuilder();
					kbText.append("");
					// Whole units are truncated, not rounded, so 999999 bytes gives "999 KB".
					kbText.append((int)(bytes / 1000.0));
					kbText.append(" KB");
					sizeText = kbText.toString();
				}
				else if (bytes < 1000000000) {
					final StringBuilder mbText = new StringBuilder();
					mbText.append("");
					mbText.append((int)(bytes / 1000000.0));
					mbText.append(" MB");
					sizeText = mbText.toString();
				}
				else {
					sizeText = String.format("%.2f GB", new Object[] { bytes / 1.0E9 });
				}
			}
			sizeLabel.setText((CharSequence)sizeText);
			this.getUi().sizeLabel.setVisibility(View.VISIBLE);
		}
		else {
			this.getUi().sizeLabel.setVisibility(View.GONE);
		}
		VideoUploadTask taskForRecording;
		if (this.recording != null) {
			final UploadQueue uploadQueue = AppState.getUploadQueue();
			final RecordingInfo currentRecording = this.recording;
			taskForRecording = uploadQueue.findTaskForRecording(currentRecording);
		}
		else {
			taskForRecording = null;
		}
		if (recording != null) {
			value = recording.unusedCount;
		}
		else {
			value = null;
		}
		// A non-null unusedCount takes precedence over any queue task. The bar then shows the
		// uploaded text on grey, with the progress marker near the right end.
		if (value != null) {
			this.getUi().uploadLayout.setVisibility(View.VISIBLE);
			this.getUi().uploadProgressLayout.setVisibility(View.VISIBLE);
			this.getUi().uploadTextView.setText(R.string.uploaded);
			this.getUi().uploadLayout.setBackgroundResource(R.drawable.rounded_rect_dark_grey_2);
			final ConstraintSet constraintSet = new ConstraintSet();
			constraintSet.clone(this.getUi().uploadLayout);
			constraintSet.getConstraint(R.id.upload_progress).layout.horizontalBias = 0.97f;
			constraintSet.applyTo(this.getUi().uploadLayout);
		}
		else if (taskForRecording != null) {
			this.getUi().uploadLayout.setVisibility(View.VISIBLE);
			int backgroundId;
			// Only the error state turns the bar red; every other state keeps it grey.
			if (taskForRecording.getState() == UploadState.error) {
				backgroundId = R.drawable.rounded_rect_red_2;
			}
			else {
				backgroundId = R.drawable.rounded_rect_dark_grey_2;
			}
			this.getUi().uploadLayout.setBackgroundResource(backgroundId);
			final UploadState state = taskForRecording.getState();
			int stateTextId;
			switch (state) {
				case queued: {
					stateTextId = R.string.upload_state_queued;
					break;
				}
				case running: {
					stateTextId = R.string.upload_state_running;
					break;
				}
				case paused: {
					stateTextId = R.string.upload_state_paused;
					break;
				}
				// Cancelled uploads show the same text as finished ones.
				case done:
				case cancelled: {
					stateTextId = R.string.upload_state_done;
					break;
				}
				case error: {
					stateTextId = R.string.upload_state_error;
					break;
				}
				// Reached only for a state this switch does not list, and it ends in Kotlin's
				// NoWhenBranchMatchedException.
				default: {
					throw new NoWhenBranchMatchedException();
				}
			}
			this.getUi().uploadTextView.setText(stateTextId);
			this.getUi().uploadProgressLayout.setVisibility(View.VISIBLE);
			final ConstraintSet set = new ConstraintSet();
			set.clone(this.getUi().uploadLayout);
			// The marker bias is the task progress minus 0.03. A progress of 0.5 puts it at 0.47,
			// and a progress of 1.0 puts it at 0.97, the same position as the uploaded case above.
			set.getConstraint(R.id.upload_progress).layout.horizontalBias = (float)taskForRecording.progress - 0.03f;
			set.applyTo(this.getUi().uploadLayout);
		}
		else {
			this.getUi().uploadLayout.setVisibility(View.GONE);
		}
		final RequestManager requestManager = Glide.with(this.getContext());
		File thumbnailFile;
		if (this.recording != null) {
			thumbnailFile = this.recording.getThumbnailFile();
		}
		else {
			thumbnailFile = null;
		}
		requestManager.load(thumbnailFile).into(this.getUi().imageView);
		String fileName;
		File file;
		if (this.recording != null) {
			file = this.recording.getVideoFile();
		}
		else {
			file = null;
		}
		if (this.recording != null) {
			fileName = this.recording.fileName;
		}
		else {
			fileName = null;
		}
		value = emptyPreview;
		// A preview reference needs both the video file and its name; if either is missing,
		// videoPreview becomes null.
		if (file != null) {
			if (fileName != null) {
				final Uri fromFile = Uri.fromFile(file);
				value = new UriReference(fileName, fromFile);
			}
			else {
				value = emptyPreview;
			}
		}
		// Always assigned, so a reused cell does not keep the previous recording's preview.
		this.videoPreview = (UriReference)value;
	}

	public final void setUi(final RecordingCellBinding ui) {
		this.ui = ui;
	}

	public RecordingCell(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
