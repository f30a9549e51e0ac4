/*
 * Handles a choice in a circle member's admin dialog. Item 0 either grants admin (mode 0, by
 * sending a request to circles/<circleKey>/admins/<userId>) or revokes it (any other mode, by
 * deleting that same path). Item 1 hands the user id to the activity's changeMemberRole, and any
 * other item does nothing. Success goes to CircleActionResponseListener, which records an
 * analytics event, and failure goes to CircleResponseHandler, which shows the error.
 */
package app.circles;

import android.content.DialogInterface;

import com.lanvalio.circles.CircleEditActivity;

import app.callback.MapBuilder;

public final class AdminDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CircleEditActivity activity;
    public final String userId;

    public AdminDialogClickListener(CircleEditActivity activity, String userId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        String userId = this.userId;
        CircleEditActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (which != 0) {
                    int instanceCount = CircleEditActivity.instanceCount;
                    if (which != 1) {
                        activity.getClass();
                    } else {
                        activity.changeMemberRole(userId);
                    }
                } else {
                    String circleKey = activity.circle.key;
                    String path = MapBuilder.concat("circles/", circleKey, "/admins/", userId);
                    // Listener mode 2 expects a JSONObject reply and tracks "Circle Make Admin";
                    // handler mode 7 shows the error.
                    activity.appState.request(1, path, null, new CircleActionResponseListener(activity, circleKey, userId, 2), new CircleResponseHandler(activity, 7));
                }
                // The dialog closes for every item, including ones that start no request.
                dialogInterface.dismiss();
                return;
            default:
                if (which != 0) {
                    int instanceCount = CircleEditActivity.instanceCount;
                    if (which != 1) {
                        activity.getClass();
                    } else {
                        activity.changeMemberRole(userId);
                    }
                } else {
                    String circleKey = activity.circle.key;
                    String path = MapBuilder.concat("circles/", circleKey, "/admins/", userId);
                    // Listener mode 0 expects a String reply and tracks "Circle Revoke Admin";
                    // handler mode 5 shows the error.
                    activity.appState.delete(path, new CircleActionResponseListener(activity, circleKey, userId, 0), new CircleResponseHandler(activity, 5));
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
