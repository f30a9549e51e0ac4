/*
 * Click handler for the add-camera button. Depending on the fragment's canAddCamera flag, it
 * either asks the hosting EventActivity to add a camera or shows a non-cancelable info dialog
 * saying cameras may only be added at the event's location.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class AddCameraClickListener implements View.OnClickListener {
    public final EventOpenFragment screen;

    public AddCameraClickListener(EventOpenFragment host) {
        screen = host;
    }

    @Override
    public final void onClick(View button) {
        EventOpenFragment screen = this.screen;

        // The button is disabled while the click is handled and re-enabled at the end. The
        // dialog's show() does not block, so the button is usable again as soon as the dialog
        // appears.
        screen.addCameraButton.setEnabled(false);
        // canAddCamera is computed in EventOpenFragment.bindEvent, so this reflects the state from
        // the most recent bind.
        if (screen.canAddCamera) {
            ((EventActivity)screen.getActivity()).onAddCamera(screen.addCameraButton);
        } else {
            new SafeAlertDialogBuilder(screen.getActivity())
                    .setTitle(screen.getString(R.string.info))
                    .setMessage(screen.getString(R.string.only_at_location_allowed))
                    .setCancelable(false)
                    .setPositiveButton(screen.getString(R.string.ok), null)
                    .show();
        }
        screen.addCameraButton.setEnabled(true);
    }
}
