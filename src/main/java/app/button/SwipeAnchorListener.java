/*
 * Layout listener that sizes a ButtonCell's swipe from the width of its anchor button and sets the
 * anchors of the cell's foreground SwipeLayout.
 */
package app.button;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Button;

import com.lanvalio.android.R;
import com.lanvalio.button.ButtonCell;
import com.xenione.libs.swipemaker.SwipeLayout;

public final class SwipeAnchorListener implements View.OnLayoutChangeListener {
	public final ButtonCell cell;
	public final Button anchorView;

	public SwipeAnchorListener(ButtonCell cell, Button button) {
		this.cell = cell;
		this.anchorView = button;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		ButtonCell cell = this.cell;
		cell.swipeOffset = anchorView.getWidth();
		// Anchors are 0 and minus that width when Bluetooth is on, e.g. a 120 px button gives {0,
		// -120}; with no adapter or Bluetooth off both anchors are 0.
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		((SwipeLayout) cell.findViewById(R.id.foregroundView)).anchor(new Integer[]{0, defaultAdapter != null && defaultAdapter.isEnabled() ? -cell.swipeOffset : 0});
	}
}
