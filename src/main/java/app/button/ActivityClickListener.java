/*
 * Click listener for ButtonManagementActivity whose action code picks one of four behaviours: open
 * the system Bluetooth settings, request the Bluetooth scan and connect permissions, request the
 * location permissions, or open the help page named by a string resource.
 */
package app.button;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.button.ButtonManagementActivity;

public final class ActivityClickListener implements View.OnClickListener {
	// Selects which of the activity's click handlers this instance runs.
	public final int action;
	public final ButtonManagementActivity activity;

	public ActivityClickListener(ButtonManagementActivity buttonManagementActivity, int i) {
		this.action = i;
		this.activity = buttonManagementActivity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int i = this.action;
		ButtonManagementActivity buttonManagementActivity = this.activity;
		switch (i) {
			case 0:
				buttonManagementActivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
				return;
			case 1:
				// Below API 31 the Bluetooth scan and connect runtime permissions do not exist, so
				// this action does nothing there.
				if (Build.VERSION.SDK_INT >= 31) {
					androidx.core.app.ActivityCompat.requestPermissions(buttonManagementActivity, new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 1);
					return;
				}
				return;
			case 2:
				androidx.core.app.ActivityCompat.requestPermissions(buttonManagementActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
				return;
			default:
				// Any action other than 0, 1 or 2 lands here, so an out-of-range code opens the
				// help page.
				buttonManagementActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(buttonManagementActivity.getString(R.string.click_button_help_url))));
				return;
		}
	}
}
