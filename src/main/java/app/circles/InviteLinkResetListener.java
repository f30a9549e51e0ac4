/*
 * On confirm, asks the server to invalidate an invite link by sending a body-less request to
 * circle-invite-link-invalidation-requests/<linkId>. It then clears the link row and refreshes the
 * list straight away, without waiting for the answer.
 */
package app.circles;

import android.content.DialogInterface;

import com.lanvalio.circles.CircleEditActivity;

import app.bluetooth.BluetoothHolder;

public final class InviteLinkResetListener implements DialogInterface.OnClickListener {
    public final CircleEditActivity activity;
    public final String linkId;

    public InviteLinkResetListener(CircleEditActivity activity, String linkId) {
        this.activity = activity;
        this.linkId = linkId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String linkId = this.linkId;
        StringBuilder sb = new StringBuilder();
        sb.append("circle-invite-link-invalidation-requests/");
        sb.append(linkId);
        String path = sb.toString();
        int instanceCount = CircleEditActivity.instanceCount;
        CircleEditActivity circleEditActivity = this.activity;
        circleEditActivity.appState.request(1, path, null, new androidx.fragment.app.f_2(23, this, linkId), new BluetoothHolder(this, 24));
        // The link row empties before the server replies, so the old link disappears from view
        // even if the request later fails.
        circleEditActivity.linkRow.value = null;
        circleEditActivity.adapter.notifyDataSetChanged();
    }
}
