/*
 * Feeds a RecyclerView of camera options: each CameraOption's type picks a row layout and holder,
 * and bind fills that row from the option. Holders keep this adapter and reach its settings map
 * through it. They read the map when binding, and the segmented listener writes choices into it,
 * so the map carries the user's selections. The labels map turns choice strings into string
 * resources for the segmented buttons. Option type numbers are not the same as the
 * CameraOptionHolder kinds they produce.
 */
package app.camera.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CellBinding;
import app.binding.ImageTextCellBinding;
import app.binding.ListCellBinding;
import app.binding.TextRowBinding;
import j9.MapUtils;
import u8.KeyValue;
import util.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CameraOptionAdapter extends RecyclerView.Adapter {
	public CameraOptionsCallback listener;
	public final List<CameraOption> options;
	public final Map<String, Object> settings;
	public final Activity activity;
	public final Map<String, Integer> labels;

	/**
	 * The list and settings map are stored, not copied, so later changes by the caller show up
	 * once the adapter is notified.
	 */
	public CameraOptionAdapter(final ArrayList<CameraOption> list, final Map<String, Object> settings, final FragmentActivity activity) {
		super();
		this.options = list;
		this.settings = settings;
		this.activity = activity;
		// Maps each choice string a segmented row may carry to the string resource used as its
		// button label; a choice not listed here leaves its button text unchanged.
		this.labels = MapUtils.toMap(new KeyValue[] { new KeyValue("streaming", Integer.valueOf(R.string.streaming)), new KeyValue("upload_later", Integer.valueOf(R.string.upload_later)), new KeyValue("device", Integer.valueOf(R.string.device)), new KeyValue("servercam", Integer.valueOf(R.string.servercam)) });
	}

	@Override
	public int getItemCount() {
		return this.options.size();
	}

	@Override
	public int getItemViewType(final int position) {
		// The option's type field becomes the view type handed to onCreateViewHolder, so it
		// chooses the row layout; for example, type 2 gives a segmented row.
		return this.options.get(position).type;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		// Every holder built by onCreateViewHolder extends BaseOptionHolder, so in practice this
		// always binds; any other holder is left untouched.
		final BaseOptionHolder baseOptionHolder = (viewHolder instanceof BaseOptionHolder) ? ((BaseOptionHolder)viewHolder) : null;
		if (baseOptionHolder != null) {
			baseOptionHolder.bind(this.options.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
		// Kept for the error messages below, which name a missing view by its resource name.
		final int textView = R.id.textView;
		final Activity activity = this.activity;
		// Type 1 builds a switch row: the ListCellBinding constructor that takes a variant gives
		// holder kind 3, and its check changes are wired when the holder is constructed.
		if (viewType == 1) {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_switch, (ViewGroup)null, false);
			// Each required child is looked up once here. A layout without it throws at creation,
			// with the resource name in the message, rather than failing later in bind.
			final SwitchCompat switchCompat = (SwitchCompat)ViewFinder.findChildView(R.id.switchView, view);
			if (switchCompat == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.switchView));
			}
			final TextView titleView = (TextView)ViewFinder.findChildView(R.id.textView, view);
			if (titleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textView));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			// The third argument only selects the switch constructor; the holder never reads its
			// value.
			return new CameraOptionHolder(this, new ListCellBinding(relativeLayout, switchCompat, titleView, 2), 0);
		}
		else if (viewType == 2) {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_segmented, (ViewGroup)null, false);
			final MaterialButton materialButton = (MaterialButton)ViewFinder.findChildView(R.id.firstToggleButton, view);
			if (materialButton == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.firstToggleButton));
			}
			final MaterialButton materialButton2 = (MaterialButton)ViewFinder.findChildView(R.id.secondToggleButton, view);
			if (materialButton2 == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.secondToggleButton));
			}
			final MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup)ViewFinder.findChildView(R.id.toggleButtonGroup, view);
			if (materialButtonToggleGroup == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toggleButtonGroup));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			return new SegmentedOptionHolder(this, new CellBinding(relativeLayout, materialButton, materialButton2, materialButtonToggleGroup, 1));
		}
		else if (viewType == 3) {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_text, (ViewGroup)null, false);
			final TextView titleView = (TextView)ViewFinder.findChildView(R.id.textView, view);
			if (titleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textView));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			return new CameraOptionHolder(this, new TextRowBinding(relativeLayout, titleView, 0));
		}
		else if (viewType == 4) {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_clickable, (ViewGroup)null, false);
			final TextView subtitleView = (TextView)ViewFinder.findChildView(R.id.subtitleTextView, view);
			if (subtitleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.subtitleTextView));
			}
			final TextView titleView = (TextView)ViewFinder.findChildView(R.id.textView, view);
			if (titleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textView));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			return new CameraOptionHolder(this, new ListCellBinding(relativeLayout, subtitleView, titleView, 1));
		}
		else if (viewType == 5) {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_selection, (ViewGroup)null, false);
			final ImageView imageView = (ImageView)ViewFinder.findChildView(R.id.checkmarkImageView, view);
			if (imageView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.checkmarkImageView));
			}
			final TextView titleView = (TextView)ViewFinder.findChildView(R.id.textView, view);
			if (titleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textView));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			return new CameraOptionHolder(this, new ImageTextCellBinding(relativeLayout, imageView, titleView, 1), 0);
		}
		else {
			final View view = activity.getLayoutInflater().inflate(R.layout.cell_camera_option_header, (ViewGroup)null, false);
			final ImageView imageView = (ImageView)ViewFinder.findChildView(R.id.imageView, view);
			if (imageView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageView));
			}
			final TextView titleView = (TextView)ViewFinder.findChildView(R.id.textView, view);
			if (titleView == null) {
				throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textView));
			}
			final RelativeLayout relativeLayout = (RelativeLayout)view;
			return new CameraOptionHolder(this, new ImageTextCellBinding(relativeLayout, imageView, titleView, 0));
		}
	}
}
