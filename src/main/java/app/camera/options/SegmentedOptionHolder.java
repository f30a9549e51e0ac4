/*
 * Drives a two-button segmented row. bind reads the option's value as a list of choice strings,
 * labels the buttons from the adapter's labels map, and checks the button that matches the stored
 * setting. User choices come back through a SegmentedChoiceListener registered once at
 * construction. That listener reads currentOption, choices and needsRefresh from this holder.
 */
package app.camera.options;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.binding.CellBinding;
import app.upload.ActionRunnable;
import u8.Checks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SegmentedOptionHolder extends BaseOptionHolder {
	public static final int DEFAULT_VIEW_TYPE = 0;
	public final CameraOptionAdapter adapter;
	public final CellBinding binding;
	public boolean needsRefresh;
	public CameraOption currentOption;
	public ArrayList<String> choices;

	public SegmentedOptionHolder(final CameraOptionAdapter adapter, final CellBinding binding) {
		super((android.widget.RelativeLayout) binding.getRoot());
		this.adapter = adapter;
		this.binding = binding;
		((MaterialButtonToggleGroup)binding.quaternaryView).addOnButtonCheckedListener(new SegmentedChoiceListener(this, adapter));
		// A one-shot executor runs ActionRunnable, with this holder and code 8, once after 300 ms
		// on its own background thread. By default, shutdown still lets that delayed task run, and
		// the thread then ends.
		final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		executor.schedule(new ActionRunnable(this, 8), 300L, TimeUnit.MILLISECONDS);
		executor.shutdown();
	}

	@Override
	public final void bind(final CameraOption currentOption) {
		this.currentOption = currentOption;
		final Object value;
		if (currentOption != null) {
			value = currentOption.value;
		}
		else {
			value = null;
		}
		ArrayList<String> list;
		// A value that is not an ArrayList leaves choices null. Both buttons then keep their old
		// labels, and the listener ignores taps except for publishLive.
		if (value instanceof ArrayList) {
			list = (ArrayList<String>)value;
		}
		else {
			list = null;
		}
		this.choices = list;
		final String firstChoice;
		if (list != null) {
			// The list needs at least two entries; get(0) and get(1) throw on a shorter one.
			firstChoice = list.get(0);
		}
		else {
			firstChoice = null;
		}
		if (firstChoice != null) {
			// Choice strings missing from labels leave the button text as it was.
			final Integer labelRes = this.adapter.labels.get(firstChoice);
			if (labelRes != null) {
				((MaterialButton)this.binding.secondaryView).setText(this.adapter.activity.getString(labelRes.intValue()));
			}
		}
		final String secondChoice;
		if (list != null) {
			secondChoice = list.get(1);
		}
		else {
			secondChoice = null;
		}
		if (secondChoice != null) {
			final Integer labelRes = this.adapter.labels.get(secondChoice);
			if (labelRes != null) {
				((MaterialButton)this.binding.tertiaryView).setText(this.adapter.activity.getString(labelRes.intValue()));
			}
		}
		final CameraOption option = this.currentOption;
		if (Checks.areEqual(option != null ? option.key : null, "publishLive")) {
			// Unlike the instantHighlights switch, a missing publishLiveEnabled counts as enabled.
			final Object enabledSetting = this.adapter.settings.get("publishLiveEnabled");
			final boolean enabled;
			if (enabledSetting instanceof Boolean) {
				enabled = (Boolean)enabledSetting;
			}
			else {
				enabled = true;
			}
			((MaterialButton)this.binding.secondaryView).setClickable(enabled);
			((MaterialButton)this.binding.tertiaryView).setClickable(enabled);
			((MaterialButton)this.binding.secondaryView).setAlpha(enabled ? 1.0f : 0.5f);
			((MaterialButton)this.binding.tertiaryView).setAlpha(!enabled ? 0.5f : 1.0f);
			final Object publishSetting = this.adapter.settings.get("publishLive");
			Boolean publishLive = null;
			if (publishSetting instanceof Boolean) {
				publishLive = (Boolean)publishSetting;
			}
			// When publishLive is absent or not a Boolean, the buttons keep whatever check state
			// they had.
			if (publishLive != null) {
				((MaterialButton)this.binding.secondaryView).setChecked(publishLive);
				((MaterialButton)this.binding.tertiaryView).setChecked(!publishLive);
			}
		}
		else {
			final CameraOption keyOption = this.currentOption;
			final Object setting = this.adapter.settings.get(keyOption != null ? keyOption.key : null);
			final String selected = setting instanceof String ? (String)setting : null;
			Integer index = null;
			final List<String> choices = this.choices;
			if (choices != null) {
				// indexOf gives -1 for a missing or null setting, so neither button is checked.
				// For example, choices [streaming, upload_later] with setting upload_later give
				// index 1, which checks the second button.
				index = choices.indexOf(selected);
			}
			((MaterialButton)this.binding.secondaryView).setChecked(index != null && index.intValue() == 0);
			((MaterialButton)this.binding.tertiaryView).setChecked(index != null && index.intValue() == 1);
		}
	}
}
