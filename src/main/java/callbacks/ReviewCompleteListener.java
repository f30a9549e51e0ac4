/*
 * Play Tasks completion listener whose kind selects the owner and the action; only kind 22 does
 * anything, and any other kind completes silently.
 */
package callbacks;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import app.ui2.EventListFragment;

/**
 * Completion of a task; kind picks what the owner does with it. Kind 22 is the event list's
 * review request: once the review flow is ready it is shown over the list's activity.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object owner;

    /**
     * The argument order is owner then kind, the reverse of the field order.
     */
    public ReviewCompleteListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 22: {
                EventListFragment fragment = (EventListFragment) this.owner;
                FragmentActivity activity = fragment.getActivity();
                // A failed request or a detached fragment shows nothing.
                if (task.isSuccessful() && activity != null) {
                    // getResult is read only after isSuccessful, since it throws on a failed task;
                    // the result is the ReviewInfo the review manager needs to launch the flow.
                    fragment.reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
                }
                return;
            }
        }
    }
}
