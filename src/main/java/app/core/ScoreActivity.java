/*
 * Base activity that shows a ScoreFragment for an event, behind an optional camera PIN.
 * checkPinAndShow falls back to getSession() when no event is passed. It then either opens
 * PinCodeDialog, whose PinCodeCallback calls showScoreFragment on a correct PIN, or shows the
 * fragment at once.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

import com.lanvalio.android.R;

import app.session.Session;
import app.billing.AuthManager;
import app.billing.PlayableEvent;
import app.event.ui.PinCodeDialog;
import app.scoreboard.ScoreFragment;
import app.callback.MapBuilder;
import app.ui2.NoArgCallback;

public abstract class ScoreActivity extends BaseActivity {
    public final void showScoreFragment(PlayableEvent session) {
        if (session == null) {
            return;
        }
        // Events without a "sport" field are not shown.
        if ((String) session.inner.getField("sport") != null) {
            ScoreFragment scoreFragment = new ScoreFragment();
            scoreFragment.event = session;
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(android.R.id.content, scoreFragment, "scoreContainerFragment", 1);
            transaction.c("scoreContainerFragment");
            transaction.d();
        }
    }

    public final void checkPinAndShow(PlayableEvent playableEvent) {
        Session account = ((AuthManager) this.session).getCurrentSession();
        String userId = account != null ? account.getUserId() : null;
        PlayableEvent event = playableEvent == null ? getSession() : playableEvent;
        // -1 means no PIN, both when there is no event and when cameraPinCode is absent. 0 is a
        // valid PIN, since the check is pinCode >= 0.
        long pinCode = -1L;
        if (event != null) {
            Long defaultPin = -1L;
            pinCode = (Long) event.inner.getOr(defaultPin, "cameraPinCode");
        }
        // The event is non-null here, because pinCode can only be non-negative when an event was
        // found. The event's creator skips the dialog.
        if (pinCode >= 0L && !event.isCreatedBy(userId)) {
            PinCodeDialog pinCodeDialog = new PinCodeDialog(this, this.getString(R.string.restricted_access), this.getString(R.string.enter_access_code));
            PinCodeCallback inputListener = new PinCodeCallback(this, pinCode, pinCodeDialog, event);
            pinCodeDialog.showDialog(new NoArgCallback(pinCodeDialog, 1), inputListener);
            return;
        }
        showScoreFragment(event);
    }

    /**
     * Returns null here, so a call with no argument shows nothing unless a subclass overrides
     * this.
     */
    public PlayableEvent getSession() {
        return null;
    }
}
