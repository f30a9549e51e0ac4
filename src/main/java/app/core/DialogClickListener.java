/*
 * Routes a dialog button press to one of several BaseActivity actions, chosen by the integer fixed
 * at construction, so one listener class can serve several dialogs.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  /**
   * 0 retries the network check, 2 opens the store listing, and 1, 3 or any other value requests
   * entry.
   */
  public final int action;
  public final BaseActivity activity;

  public DialogClickListener(BaseActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    int action = this.action;
    BaseActivity activity = this.activity;
    switch (action) {
      case 0:
        activity.networkErrorShown = false;
        activity.checkNetworkAndStart();
        return;

      case 1:
        activity.requestEntry();
        return;

      case 2:
        activity.getClass();
        // Tries the market: scheme first; if no installed app handles it,
        // ActivityNotFoundException is caught and the same listing opens as an https page instead.
        try {
          activity.startActivity(
                  new Intent(
                          "android.intent.action.VIEW",
                          Uri.parse("market://details?id=org.example.mediaapp")));
        } catch (ActivityNotFoundException exception) {
          activity.startActivity(
                  new Intent(
                          "android.intent.action.VIEW",
                          Uri.parse(
                                  "https://play.google.com/store/apps/details?id=org.example.mediaapp")));
        }
        // Reached once either launch succeeds, and shows the update dialog again.
        activity.showUpdateDialog();
        return;

      case 3:
        activity.requestEntry();
        return;

      default:
        activity.requestEntry();
        return;
    }
  }
}
