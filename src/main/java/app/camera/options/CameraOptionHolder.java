/*
 * One holder class serves five row kinds. The constructor overload, picked by binding type and by
 * whether a variant argument is passed, fixes viewType, and bind branches on it to read the
 * matching binding views. Binding first stores the option, then reads it back through
 * currentOption(), and pulls current values from the adapter's settings map by the option's key.
 * Switch, clickable and selection rows install their listeners once at construction, so those
 * listeners act on whichever option was bound last.
 */
package app.camera.options;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.ImageTextCellBinding;
import app.binding.ListCellBinding;
import app.binding.TextRowBinding;
import app.event.ui.CheckChangeListener;
import u8.Checks;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

public final class CameraOptionHolder extends BaseOptionHolder {
	public static final int DEFAULT_VIEW_TYPE = 0;
	public final CameraOptionAdapter adapter;
	/**
	 * Typed as ViewBinding; bind casts it back to the concrete class its kind was built with, so
	 * kind and binding must stay paired.
	 */
	public final ViewBinding binding;
	// Cell kind: 0 clickable, 1 header, 2 selection, 3 switch, 4 text
	public final int viewType;
	/**
	 * Null until the first bind; every bind branch sets it before anything reads it.
	 */
	public CameraOption currentOption;

	public CameraOptionHolder(final CameraOptionAdapter adapter, final TextRowBinding binding) {
		super(binding.rootLayout);
		this.viewType = 4;
		this.adapter = adapter;
		this.binding = binding;
	}

	/**
	 * The variant value is never read; passing it only separates this switch constructor from the
	 * clickable one.
	 */
	public CameraOptionHolder(final CameraOptionAdapter adapter, final ListCellBinding binding, final int variant) {
		super(binding.asRelativeLayout());
		this.viewType = 3;
		this.adapter = adapter;
		this.binding = binding;
		((SwitchCompat)binding.primaryView).setOnCheckedChangeListener(new CheckChangeListener(1, this, adapter));
	}

	public CameraOptionHolder(final CameraOptionAdapter adapter, final ListCellBinding binding) {
		super(binding.asRelativeLayout());
		this.viewType = 0;
		this.adapter = adapter;
		this.binding = binding;
		// Clicks on the whole row go to a_2 with code 21, which is given the adapter and this
		// holder.
		binding.getRoot().setOnClickListener(new com.google.android.material.snackbar.a_2(21, adapter, this));
	}

	public CameraOptionHolder(final CameraOptionAdapter adapter, final ImageTextCellBinding binding, final int variant) {
		super(binding.rootLayout);
		this.viewType = 2;
		this.adapter = adapter;
		this.binding = binding;
		// Selection rows pass code 22 to a_2, with this holder first and the adapter second.
		binding.rootLayout.setOnClickListener(new com.google.android.material.snackbar.a_2(22, this, adapter));
	}

	/**
	 * Header rows get no listener and react to no input.
	 */
	public CameraOptionHolder(final CameraOptionAdapter adapter, final ImageTextCellBinding binding) {
		super(binding.rootLayout);
		this.viewType = 1;
		this.adapter = adapter;
		this.binding = binding;
	}

	/**
	 * Every branch returns the same field, so the result does not depend on kind.
	 */
	public final CameraOption currentOption() {
		final int viewType = this.viewType;
		if (viewType == 0) {
			return this.currentOption;
		}
		if (viewType == 1) {
			return this.currentOption;
		}
		if (viewType == 2) {
			return this.currentOption;
		}
		if (viewType == 3) {
			return this.currentOption;
		}
		return this.currentOption;
	}

	@Override
	public final void bind(final CameraOption currentOption) {
		final int viewType = this.viewType;
		// Clickable row: the subtitle shows the option value only when that value is a String. Any
		// other value, or none, clears the subtitle, so a recycled row keeps no old text.
		if (viewType == 0) {
			this.currentOption = currentOption;
			final ListCellBinding cellBinding = (ListCellBinding)this.binding;
			final TextView textView = (TextView)cellBinding.secondaryView;
			final CameraOption labelOption = this.currentOption();
			textView.setText(labelOption != null ? labelOption.title : null);
			final TextView subtitleTextView = (TextView)cellBinding.primaryView;
			final CameraOption valueOption = this.currentOption();
			final Object value;
			if (valueOption != null) {
				value = valueOption.value;
			}
			else {
				value = null;
			}
			String subtitle = null;
			if (value instanceof String) {
				subtitle = (String)value;
			}
			subtitleTextView.setText(subtitle);
			return;
		}
		if (viewType == 1) {
			this.currentOption = currentOption;
			final ImageTextCellBinding cellBinding = (ImageTextCellBinding)this.binding;
			final TextView textView = cellBinding.textView;
			final CameraOption labelOption = this.currentOption();
			String label = null;
			if (labelOption != null) {
				label = labelOption.title;
			}
			textView.setText(label);
			final ImageView imageView = cellBinding.imageView;
			// The icon is hidden first so a recycled header loses its previous icon; sortOrder is
			// used as a drawable resource ID, and 0 means no icon.
			imageView.setVisibility(View.GONE);
			final CameraOption iconOption = this.currentOption();
			if (iconOption != null) {
				final int iconRes = iconOption.sortOrder;
				if (iconRes != 0) {
					imageView.setImageResource(iconRes);
					imageView.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		if (viewType == 2) {
			this.currentOption = currentOption;
			final ImageTextCellBinding cellBinding = (ImageTextCellBinding)this.binding;
			final TextView textView = cellBinding.textView;
			final CameraOption labelOption = this.currentOption();
			textView.setText(labelOption != null ? labelOption.title : null);
			final CameraOption keyOption = this.currentOption();
			final String key = keyOption != null ? keyOption.key : null;
			final CameraOption valueOption = this.currentOption();
			final Object value = valueOption != null ? valueOption.value : null;
			// The checkmark shows (0 is VISIBLE, 8 is GONE) when the setting under the option key
			// is non-null and equal to the option value. For example, a setting of "a" with an
			// option value of "a" shows it; an absent setting hides it.
			final Object setting = this.adapter.settings.get(key);
			final ImageView checkmarkImageView = cellBinding.imageView;
			checkmarkImageView.setVisibility(setting != null && Checks.areEqual(setting, value) ? 0 : 8);
			final CameraOption enabledOption = this.currentOption();
			// Disabled options keep their checkmark visibility but get a colour filter; enabled
			// ones have any earlier filter cleared.
			if (enabledOption != null && enabledOption.enabled) {
				checkmarkImageView.clearColorFilter();
			}
			else {
				checkmarkImageView.setColorFilter(R.color.lightGrey);
			}
			return;
		}
		if (viewType == 3) {
			this.currentOption = currentOption;
			final ListCellBinding cellBinding = (ListCellBinding)this.binding;
			final TextView textView = (TextView)cellBinding.secondaryView;
			final CameraOption labelOption = this.currentOption();
			textView.setText(labelOption != null ? labelOption.title : null);
			final CameraOption keyOption = this.currentOption();
			// The instantHighlights switch also depends on instantHighlightsEnabled. If that
			// setting is absent or not a Boolean, it counts as disabled: the switch is not
			// clickable and is drawn at half alpha.
			final boolean instantHighlights = Checks.areEqual(keyOption != null ? keyOption.key : null, "instantHighlights");
			final SwitchCompat switchView = (SwitchCompat)cellBinding.primaryView;
			if (instantHighlights) {
				final Object enabledSetting = this.adapter.settings.get("instantHighlightsEnabled");
				final boolean enabled;
				if (enabledSetting instanceof Boolean) {
					enabled = (Boolean)enabledSetting;
				}
				else {
					enabled = false;
				}
				final Object checkedSetting = this.adapter.settings.get("instantHighlights");
				final boolean checked;
				if (checkedSetting instanceof Boolean) {
					checked = (Boolean)checkedSetting;
				}
				else {
					checked = false;
				}
				switchView.setClickable(enabled);
				switchView.setAlpha(enabled ? 1.0f : 0.5f);
				// setChecked notifies the check listener set in the constructor when the state
				// changes, so binding a row can itself reach CheckChangeListener.
				switchView.setChecked(checked);
			}
			else {
				final CameraOption settingOption = this.currentOption();
				// Other switches take their state from the setting under their key; a missing or
				// non-Boolean value shows the switch as off.
				final Object setting = this.adapter.settings.get(settingOption != null ? settingOption.key : null);
				final boolean checked;
				if (setting instanceof Boolean) {
					checked = (Boolean)setting;
				}
				else {
					checked = false;
				}
				switchView.setChecked(checked);
			}
			return;
		}
		this.currentOption = currentOption;
		final CameraOption keyOption = this.currentOption();
		final Object setting = this.adapter.settings.get(keyOption != null ? keyOption.key : null);
		final TextView textView = ((TextRowBinding)this.binding).textView;
		final CameraOption labelOption = this.currentOption();
		// Only a setting that is exactly Boolean false swaps in the subtitle; true, missing or
		// non-Boolean values keep the title.
		if (!Checks.areEqual(setting instanceof Boolean ? (Boolean)setting : null, Boolean.FALSE)) {
			textView.setText(labelOption != null ? labelOption.title : null);
		}
		else {
			textView.setText(labelOption != null ? labelOption.subtitle : null);
		}
	}
}
