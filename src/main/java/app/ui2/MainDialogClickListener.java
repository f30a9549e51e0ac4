/*
 * Handles a button in one of MainActivity's dialogs. The action code chosen at construction
 * decides what the button does: quit the app, retry through the app controller, cancel with an
 * analytics event, continue, or open the info URL.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

import analytics.Analytics;
import app.callback.MapBuilder;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        // Codes 0 and 4 both finish and exit; 1, 2 and any unlisted code retry.
        switch (this.action) {
            case 0: {
                mainActivity.finish();
                System.exit(0);
                return;
            }
            case 1:
            case 2: {
                mainActivity.appController.retry();
                return;
            }
            case 3: {
                dialog.cancel();
                Analytics analytics = Analytics.getInstance(mainActivity);
                analytics.track("Clicked Action", MapBuilder.params("eventDelete", "location", "Cancel", "text"));
                return;
            }
            case 4: {
                mainActivity.finish();
                System.exit(0);
                return;
            }
            case 5: {
                mainActivity.continueFromDialog();
                return;
            }
            case 6: {
                // Opens se_info_url with an ACTION_VIEW intent, so the system picks the app that
                // shows it.
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity.getString(R.string.se_info_url))));
                return;
            }
            default: {
                mainActivity.appController.retry();
                return;
            }
        }
    }
}
