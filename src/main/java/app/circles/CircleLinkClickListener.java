/*
 * Handles taps on a circle link cell, and the kind passed at construction selects the action. Kind
 * 0 shares an invite message, kind 1 copies the invite URL to the clipboard, and any other value
 * asks whether to revoke the link. Each action reads the cell's editor activity and does nothing
 * when the editor is null.
 */
package app.circles;

import com.lanvalio.ShareHelper;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;
import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.circles.CircleLinkCell;

public final class CircleLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final CircleLinkCell cell;

    public CircleLinkClickListener(CircleLinkCell circleLinkCell, int i) {
        this.kind = i;
        this.cell = circleLinkCell;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        CircleLinkCell circleLinkCell = this.cell;
        switch (i) {
            case 0: {
                CircleEditActivity editor = circleLinkCell.editor;
                if (editor != null) {
                    String string = editor.getString(R.string.invite_to_circle);
                    String name = editor.getName();
                    // The share text replaces the [circle_name] placeholder with the circle's name
                    // and puts the inviteURL field on the line below.
                    String message = BowlingUtilsKt.formatWithDisplayName(editor.getResources(), R.string.share_link_msg).replace("[circle_name]", name)
                            + "\n" + editor.circle.getOr(null, "inviteURL");
                    Intent intent = new ShareHelper(editor).createShareIntent(string, message);
                    // Nothing is started when the share helper returns no intent.
                    if (intent != null) {
                        editor.startActivity(intent);
                    }
                }
                return;
            }
            case 1: {
                CircleEditActivity editor = circleLinkCell.editor;
                if (editor != null) {
                    // The confirmation toast appears only when a clipboard service was obtained
                    // and the URL was copied.
                    ClipboardManager clipboardManager = (ClipboardManager) editor.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Company url",
                                (String) editor.circle.getOr(null, "inviteURL")));
                        Toast.makeText(editor, editor.getString(R.string.copy_link_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                CircleEditActivity editor = circleLinkCell.editor;
                if (editor != null) {
                    String circleKey = editor.circle.key;
                    String name = editor.getName();
                    SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(editor);
                    builder.setTitle(R.string.revoke_link);
                    builder.setMessage(editor.getString(R.string.revoke_msg).replace("[circle_name]", name));
                    // Cancel uses the positive button with no listener, so it only dismisses the
                    // dialog. The revoke action sits on the negative button and uses the circle
                    // key read when the dialog opened.
                    builder.setPositiveButton(editor.getString(R.string.cancel_uc), null);
                    builder.setNegativeButton(editor.getString(R.string.revoke_link), new InviteLinkResetListener(editor, circleKey));
                    builder.show();
                }
                return;
            }
        }
    }
}
