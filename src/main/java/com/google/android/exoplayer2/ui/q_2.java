/*
 * DialogInterface click listener for unrelated dialogs. kind selects the case, owner is the screen
 * or cell that acts, and arg carries the case's input, cast separately in each case. which is used
 * only by kind 5, as the index of the tapped list item, and unmatched kinds only log a warning.
 */
package com.google.android.exoplayer2.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.lanvalio.button.ButtonCell;

/**
 * Dialog button handlers of several screens; the kind picks the case.
 */
public final class q_2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public q_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                // Rename dialog of a button row: the entered name goes to the device and the list is redrawn.
                ButtonCell cell = (ButtonCell) owner;
                // The name is read from arg, the dialog's EditText, at the moment of the click.
                cell.button.setName(((EditText) arg).getText().toString());
                if (cell.managementActivity != null) {
                    // A cell without a management activity still renames its button; only the list
                    // notification is skipped.
                    cell.managementActivity.dataSetObservable.notifyChanged();
                }
                return;
            case 4:
                // Retry of a failed purchase on the purchase sheet: the same product again.
                ((app.core.PurchaseDialog) owner).showPurchase((app.billing.Product2) arg);
                return;
            case 5:
                // The company editor's "add social networks" list: the tapped network's link is
                // asked for; arg holds the network keys in the order of the labels.
                ((com.lanvalio.companies.CompanyEditActivity) owner).editSocialLink((String) ((java.util.List) arg).get(which));
                return;
            case 11: {
                // Done on the public pages dialog of the event info: the selector's pages become the
                // event's selection and the row's text follows.
                com.lanvalio.event.EventInfoFragment fragment = (com.lanvalio.event.EventInfoFragment) owner;
                // A new ArrayList copies the selector's entries, so later changes in the selector
                // do not reach the fragment's selection.
                fragment.selectedPublicPages = new java.util.ArrayList(((app.event.ui.PublicPagesSelector) arg).entries);
                fragment.updatePublicPagesText();
                return;
            }
            case 10: {
                // Confirmed "delete" on an event record of the event screen: its local recordings
                // go, files and all, and the feed is rebuilt.
                app.event.ui.FeedController controller = (app.event.ui.FeedController) owner;
                // Each clip goes through the recordings manager, and the UI is refreshed only
                // once, after all of them.
                for (Object recording : ((app.event.ui.EventRecord) arg).clips) {
                    app.billing.AppState.getRecordingsManager().delete2((app.media2.RecordingInfo) recording);
                }
                controller.activity.refreshUi();
                return;
            }
            case 13:
                // Confirmed "delete reel" in the reels tab's action menu.
                ((app.reels.ReelsFragment) owner).deleteReel((app.billing.Moment) arg);
                return;
            default:
                // Unknown kinds are logged, not thrown.
                Log.w("MediaApp", "dialog click for kind " + kind + " not taken");
        }
    }
}
