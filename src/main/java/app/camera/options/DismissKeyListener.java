/*
 * Intercepts the back key on a CameraOptionsDialog once. The first release pops the dialog's child
 * fragment back stack and is consumed. Later key events return false, which leaves them to default
 * dialog handling.
 */
package app.camera.options;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
	public final CameraOptionsDialog dialog;

	public DismissKeyListener(final CameraOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
		// On the first back-key release, pop the child back stack instead of closing
		if (keyCode == 4 && keyEvent.getAction() == 1 && !this.dialog.initialized) {
			final FragmentManager childFragmentManager = this.dialog.getChildFragmentManager();
			childFragmentManager.popBackStack();
			this.dialog.initialized = true;
			return true;
		}
		return false;
	}
}
