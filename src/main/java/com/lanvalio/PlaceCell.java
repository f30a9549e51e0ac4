/*
 * Shows one place as a rounded card with a thumbnail, a title and a badge counting active
 * recording sessions. onFinishInflate looks up the child views, wraps them in a PlaceCellBinding
 * and rounds the card corners. setPlace must run after that, since it reads every view through
 * getBinding. setPlace takes each field from Moment.getField and checks its type, falling back to
 * a configured default thumbnail URL, an empty title and a count of zero. The configuration comes
 * from AppState when the cell is constructed.
 */
package com.lanvalio;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanvalio.android.R;
import com.lanvalio.support.RoundedConstraintLayout;

import app.binding.PlaceCellBinding;

import requests.ImageRequestOptions;

import util.ViewFinder;

import java.util.Arrays;
import java.util.Map;

import app.billing.AppState;
import app.billing.Moment;

import u8.l_2;

import app.core.AppConfig;

public final class PlaceCell extends RelativeLayout {
	public PlaceCellBinding binding;
	/**
	 * Read once in the constructor; setPlace reads its configRoot map on every call to find the
	 * default thumbnail URL.
	 */
	public final AppConfig configurationManager;
	public Moment place;

	public PlaceCell(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.configurationManager = AppState.getConfigurationManager();
	}

	/**
	 * Returns the binding built in onFinishInflate. Before that the field is null, so the l_2.V0
	 * branch runs with the field name and null comes back.
	 */
	public final PlaceCellBinding getBinding() {
		final PlaceCellBinding binding = this.binding;
		if (binding != null) {
			return binding;
		} else {
			l_2.V0("binding");
			return null;
		}
	}

	public final AppConfig getConfigurationManager() {
		return this.configurationManager;
	}

	public final Moment getPlace() {
		return this.place;
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// id holds the last looked-up view, named in the error when it is missing
		int id = R.id.camera_count;
		// Views are looked up one at a time; the first one that is missing skips all later lookups
		// and falls through to the exception below.
		final TextView cameraCountView = (TextView) ViewFinder.findChildView(R.id.camera_count, this);
		if (cameraCountView != null) {
			id = R.id.camera_count_back;
			final ImageView cameraCountBackView = (ImageView) ViewFinder.findChildView(R.id.camera_count_back, this);
			if (cameraCountBackView != null) {
				id = R.id.content_view;
				final RoundedConstraintLayout roundedConstraintLayout = (RoundedConstraintLayout) ViewFinder.findChildView(R.id.content_view, this);
				if (roundedConstraintLayout != null) {
					id = R.id.darkening_filter;
					if ((ImageView) ViewFinder.findChildView(R.id.darkening_filter, this) != null) {
						id = R.id.imageView;
						final ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, this);
						if (imageView != null) {
							id = R.id.title_view;
							final TextView titleView = (TextView) ViewFinder.findChildView(R.id.title_view, this);
							if (titleView != null) {
								this.setBinding(new PlaceCellBinding(this, cameraCountView, cameraCountBackView, roundedConstraintLayout, imageView, titleView));
								// The radius is five density-independent pixels: at a density of
								// 2.0 the corners get a radius of 10 pixels.
								final float density = this.getResources().getDisplayMetrics().density;
								this.getBinding().contentView.setCornerRadius(density * 5.0f);
								return;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; id still holds that view's id, so the message
		// names the missing view.
		throw new NullPointerException("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
	}

	public final void setBinding(final PlaceCellBinding binding) {
		this.binding = binding;
	}

	/**
	 * Stores the place, then refreshes the image, title and badge. Passing null clears the image,
	 * shows an empty title and hides the badge.
	 */
	public final void setPlace(final Moment place) {
		this.place = place;
		final Long value = null;
		if (place != null) {
			// When this check on the view fails, the method returns here, so the title and badge
			// keep their earlier values even though place has already been replaced.
			if (!l_2.l0((View)this)) {
				return;
			}
			// The config map may be absent or may hold a non-string value; in either case the
			// fallback URL is null.
			final Map businessProfile = this.configurationManager.configRoot;
			Object defaultThumbnailValue;
			if (businessProfile != null) {
				defaultThumbnailValue = businessProfile.get("defaultEventThumbnailURL");
			} else {
				defaultThumbnailValue = null;
			}
			String defaultThumbnailUrl;
			if (defaultThumbnailValue instanceof String) {
				defaultThumbnailUrl = (String)defaultThumbnailValue;
			} else {
				defaultThumbnailUrl = null;
			}
			final RequestManager requestManager = Glide.with(this.getContext());
			final Moment placeForThumbnail = this.place;
			Object thumbnailValue;
			if (placeForThumbnail != null) {
				thumbnailValue = placeForThumbnail.getField("thumbnailURL");
			} else {
				thumbnailValue = null;
			}
			String thumbnailUrl;
			if (thumbnailValue instanceof String) {
				thumbnailUrl = (String)thumbnailValue;
			} else {
				thumbnailUrl = null;
			}
			// Glide loads the place's own thumbnail; if that request fails, a second request for
			// the default URL goes into the same image view.
			requestManager.load(thumbnailUrl).error(Glide.with(this.getContext()).load(defaultThumbnailUrl)).apply(ImageRequestOptions.defaultOptions()).into(this.getBinding().imageView);
		}
		else {
			this.getBinding().imageView.setImageURI((Uri)null);
		}
		final TextView titleView = this.getBinding().titleView;
		final Moment placeForName = this.place;
		Object nameValue;
		if (placeForName != null) {
			nameValue = placeForName.getField("name");
		} else {
			nameValue = null;
		}
		String name;
		if (nameValue instanceof String) {
			name = (String)nameValue;
		} else {
			name = null;
		}
		// A missing or non-string name is shown as empty text, so the previous title does not
		// linger.
		if (name == null) {
			name = "";
		}
		titleView.setText((CharSequence)name);
		final Moment placeForCount = this.place;
		Object countValue;
		if (placeForCount != null) {
			countValue = placeForCount.getField("activeRecordingSessions");
		} else {
			countValue = null;
		}
		Long count = value;
		// Only a Long is accepted; a value of any other type, Integer included, counts as zero
		// sessions.
		if (countValue instanceof Long) {
			count = (Long)countValue;
		}
		long sessionCount;
		if (count != null) {
			sessionCount = count;
		}
		else {
			sessionCount = 0L;
		}
		final TextView cameraCount = this.getBinding().cameraCount;
		final StringBuilder sb = new StringBuilder();
		// The count is printed as a plain decimal, so 3 becomes "3".
		sb.append(String.format("%d", Arrays.copyOf(new Object[] { sessionCount }, 1)));
		cameraCount.setText((CharSequence)sb.toString());
		// 0 is View.VISIBLE and 8 is View.GONE. The number and its backing image show only for
		// counts above zero, so a count of 0 hides both.
		this.getBinding().cameraCount.setVisibility((int)((sessionCount > 0L) ? 0 : 8));
		this.getBinding().cameraCountBack.setVisibility((int)((sessionCount > 0L) ? 0 : 8));
	}
}
