/*
 * Single click listener for two kinds of share tap, chosen by type. Type 0 is a circle cell, where
 * data is its CircleViewHolder. Any other value is a share button, where owner is the ShareOption
 * to start.
 */
package share;

import android.content.Intent;
import android.view.View;

import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.share.ShareOptionsActivity;

public final class ShareClickListener implements View.OnClickListener {

    public final int type;
    public final Object data;
    public final Object owner;

    public ShareClickListener(
            final int type,
            final Object data,
            final Object owner) {
        this.type = type;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                CircleViewHolder holder = (CircleViewHolder) this.data;
                // A circle without a circleKey opens CircleEditActivity with request code 20. A
                // circle with a key goes straight to the activity's circle share.
                String circleKey = holder.circle.optString("circleKey", null);

                ShareOptionsActivity activity = holder.activity;
                if (circleKey == null) {
                    activity.startActivityForResult(new Intent(activity, CircleEditActivity.class), 20);
                } else {
                    activity.openCircleShare(holder.circle);
                }
                break;
            }
            default: {
                ShareOption shareOption = (ShareOption) this.owner;
                shareOption.startShare();
                break;
            }
        }
    }
}
