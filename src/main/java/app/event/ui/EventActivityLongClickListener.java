/*
 * Opens a ButtonEditFragment when the activity's click button is long-pressed, unless one is
 * already open. The fragment is placed at the button's screen position and wired back to the
 * activity through an EventActivityBridge. It is then passed with R.id.top_frame to a transaction
 * object built on the support fragment manager, and the capture button is refreshed.
 */
package app.event.ui;

import android.graphics.PointF;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.callback.MapBuilder;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

public final class EventActivityLongClickListener implements View.OnLongClickListener {
    public final EventActivity activity;

    public EventActivityLongClickListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        EventActivity eventActivity = this.activity;
        // cameraSession doubles as the open-editor guard: while it is set, further long presses
        // are consumed without creating a second fragment.
        if (eventActivity.cameraSession != null) {
            return true;
        }
        int[] iArr = new int[2];
        eventActivity.cameraSession = new ButtonEditFragment();
        // getLocationOnScreen writes the button's top-left x into iArr[0] and its y into iArr[1],
        // and these become the fragment's position.
        eventActivity.clickButton.getLocationOnScreen(iArr);
        ButtonEditFragment buttonEditFragment = eventActivity.cameraSession;
        PointF pointF = new PointF(iArr[0], iArr[1]);
        buttonEditFragment.getClass();
        buttonEditFragment.position = pointF;
        eventActivity.cameraSession.listener = new EventActivityBridge(eventActivity);
        FragmentManager supportFragmentManager = eventActivity.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
        transaction.f(R.id.top_frame, eventActivity.cameraSession, null, 1);
        transaction.d();
        eventActivity.updateCaptureButton();
        return true;
    }
}
