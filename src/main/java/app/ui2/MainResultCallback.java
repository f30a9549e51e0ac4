/*
 * Receives a Moment once it has loaded and acts for MainActivity, with kind choosing the response:
 * 0 looks up the event of a visited video and observes it, 1 shows the dialog to accept a circle,
 * and any other kind shows the dialog to accept an invite. Kind 0 reads the visited event, while
 * the other kinds read the moment given to the constructor.
 */
package app.ui2;

import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.dispatch.MultiCallback;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

public final class MainResultCallback implements NodeVisitor {

    public final int kind;

    public final MainActivity activity;

    public final Moment event;

    public MainResultCallback(MainActivity activity, Moment event, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void onNode(Moment event) {
        final int n = this.kind;
        Moment moment = this.event;
        MainActivity activity = this.activity;
        switch (n) {
            case 0:
                // A video that did not load, or has no eventID, gets the same not-found error.
                if (!event.isLoaded()) {
                    activity.showErrorDialog(activity.getString(R.string.video_not_found));
                } else {
                    String eventID = (String) event.getField("eventID");
                    if (eventID == null) {
                        activity.showErrorDialog(activity.getString(R.string.video_not_found));
                    } else {
                        // The node at "Events/<eventID>" is cast to PlayableEvent and observed;
                        // MultiCallback with code 3 receives both the stored moment and that node.
                        PlayableEvent node = (PlayableEvent) activity.database.getNodeRef("Events/".concat(eventID));
                        node.observe(new MultiCallback(activity, 3, moment, node));
                    }
                }
                return;
            case 1:
                // The progress indicator is hidden here, before either dialog shows.
                activity.hideProgress();
                activity.showAcceptCircleDialog((String) moment.getField("name"));
                return;
            default:
                activity.hideProgress();
                // A moment with no value is reported as an unknown event instead of an invite.
                if (moment.value() == null) {
                    activity.showErrorDialog(activity.getString(R.string.unknown_event));
                } else {
                    activity.showAcceptInviteDialog((String) moment.getField("name"));
                }
                return;
        }
    }
}
