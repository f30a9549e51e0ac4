/*
 * Handles the buttons of the startup alert dialogs, chosen by a fixed index. Index 0 dismisses the
 * dialog and finishes the activity. Index 1 turns off live publishing, event recording and instant
 * replay, turns instant highlights on, saves, and continues startup. Any other index hides the
 * overlay and continues startup unchanged.
 */
package app.media2;

import android.content.DialogInterface;
import android.view.View;

import java.util.Map;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final VideoRecordActivity target;

    public DialogClickListener(VideoRecordActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoRecordActivity target = this.target;
        switch (this.index) {
            case 0:
                dialogInterface.dismiss();
                target.finish();
                return;
            case 1: {
                target.getBinding().alertOverlay.setVisibility(View.GONE);
                dialogInterface.dismiss();
                // The flags are written into the activity's own parameter map object, so the
                // activity sees them without any copying back.
                Map parameters = target.mParameters;
                Boolean off = Boolean.FALSE;
                parameters.put("publishLive", off);
                parameters.put("recordEvents", off);
                parameters.put("instantReplay", off);
                parameters.put("instantHighlights", Boolean.TRUE);
                target.saveParameters();
                target.continueStartup();
                return;
            }
            default:
                target.getBinding().alertOverlay.setVisibility(View.GONE);
                dialogInterface.dismiss();
                target.continueStartup();
                return;
        }
    }
}
