/*
 * Base view holder for option rows: wraps a RelativeLayout and fills it from a CameraOption in
 * bind.
 */
package app.camera.options;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseOptionHolder extends RecyclerView.ViewHolder {
	public BaseOptionHolder(final RelativeLayout relativeLayout) {
		super(relativeLayout);
	}

	public abstract void bind(final CameraOption option);
}
