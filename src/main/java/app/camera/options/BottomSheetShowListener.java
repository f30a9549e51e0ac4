/*
 * Runs when a dialog is shown and acts only on a BottomSheetDialog: it sets the sheet container's
 * peek height to the container's current height, so the collapsed sheet shows all of its content.
 * It then requests a new layout from the container's grandparent so the change takes effect.
 */
package app.camera.options;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvalio.android.R;

import u8.Checks;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		if (dialogInterface instanceof BottomSheetDialog) {
			final FrameLayout frameLayout = (FrameLayout)((BottomSheetDialog)dialogInterface).findViewById(R.id.design_bottom_sheet);
			Checks.checkNotNull(frameLayout);
			final BottomSheetBehavior from = BottomSheetBehavior.from((View)frameLayout);
			from.setPeekHeight(frameLayout.getHeight());
			frameLayout.getParent().getParent().requestLayout();
		}
	}
}
