/*
 * Focus handler for EventInfoFragment's text fields. When a field gains focus, the listener asks
 * the input method manager to show the keyboard, posts a follow-up runnable for 200 ms later and
 * hands the field to the fragment's circleController. When the field loses focus, it clears that
 * controller's results. The two modes run the same steps and differ only in which runnable they
 * post.
 */
package app.event.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.core.BaseActivity;
import com.lanvalio.event.EventInfoFragment;

public final class EventInfoFocusListener implements View.OnFocusChangeListener {
    public final EventInfoFragment fragment;
    public final int mode;

    public EventInfoFocusListener(EventInfoFragment eventInfoFragment, int i) {
        this.mode = i;
        this.fragment = eventInfoFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.mode;
        EventInfoFragment eventInfoFragment = this.fragment;
        switch (i) {
            case 0:
                if (z) {
                    int i2 = EventInfoFragment.counter;
                    // Bring up the soft keyboard for the focused field
                    BaseActivity activity = (BaseActivity) eventInfoFragment.getActivity();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View currentFocus = activity.getCurrentFocus();
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. When no view in the activity
                    // holds focus, a new throwaway View is passed so the call still has a target.
                    inputMethodManager.showSoftInput(currentFocus == null ? new View(activity) : currentFocus, 1);
                    // Posting through the view runs the runnable on the main thread 200 ms later.
                    view.postDelayed(new com.google.android.exoplayer2.video.spherical.b_2(14, eventInfoFragment, view), 200L);
                    // Because of this cast, the listener may only be set on EditText views; any
                    // other view throws ClassCastException.
                    eventInfoFragment.circleController.attach((EditText) view);
                    return;
                }
                // In either mode, losing focus drops the controller's current results.
                eventInfoFragment.circleController.clearResults();
                return;
            default:
                if (z) {
                    int i3 = EventInfoFragment.counter;
                    BaseActivity activity2 = (BaseActivity) eventInfoFragment.getActivity();
                    InputMethodManager inputMethodManager2 = (InputMethodManager) activity2.getSystemService("input_method");
                    View currentFocus2 = activity2.getCurrentFocus();
                    inputMethodManager2.showSoftInput(currentFocus2 == null ? new View(activity2) : currentFocus2, 1);
                    view.postDelayed(new com.google.android.exoplayer2.source.smoothstreaming.a_2(eventInfoFragment, 18), 200L);
                    eventInfoFragment.circleController.attach((EditText) view);
                    return;
                }
                eventInfoFragment.circleController.clearResults();
                return;
        }
    }
}
