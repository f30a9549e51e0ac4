/*
 * Writes the choice made in a segmented row back into the adapter's settings under the bound
 * option's key. The first button stores choice 0 and the second stores choice 1; for publishLive
 * they store true and false instead. Uncheck events write nothing.
 */
package app.camera.options;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lanvalio.android.R;

import u8.Checks;

import java.util.ArrayList;
import java.util.Map;

public final class SegmentedChoiceListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
	public final SegmentedOptionHolder holder;
	public final CameraOptionAdapter adapter;

	public SegmentedChoiceListener(final SegmentedOptionHolder holder, final CameraOptionAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public final void onButtonChecked(final MaterialButtonToggleGroup materialButtonToggleGroup, final int checkedId, final boolean isChecked) {
		final CameraOption currentOption = this.holder.currentOption;
		// Events before the first bind, or for an option without a key, are ignored.
		if (currentOption == null) {
			return;
		}
		final String key = currentOption.key;
		if (key == null) {
			return;
		}
		if (isChecked) {
			final Map<String, Object> settings = this.adapter.settings;
			if (checkedId != R.id.firstToggleButton) {
				if (checkedId == R.id.secondToggleButton) {
					if (Checks.areEqual(key, "publishLive")) {
						settings.put(key, Boolean.FALSE);
					}
					else {
						final ArrayList<String> choices = this.holder.choices;
						if (choices == null) {
							return;
						}
						// choices must hold at least two entries, or get(1) throws; a null entry
						// writes nothing.
						final String choice = choices.get(1);
						if (choice == null) {
							return;
						}
						settings.put(key, choice);
					}
				}
			}
			else if (Checks.areEqual(key, "publishLive")) {
				settings.put(key, Boolean.TRUE);
			}
			else {
				final ArrayList<String> choices = this.holder.choices;
				if (choices == null) {
					return;
				}
				final String choice = choices.get(0);
				if (choice == null) {
					return;
				}
				settings.put(key, choice);
			}
		}
		// This also runs on uncheck events; once needsRefresh is set, the whole list rebinds so
		// that rows reading these settings show the new value.
		if (this.holder.needsRefresh) {
			this.adapter.notifyDataSetChanged();
		}
	}
}
