/*
 * Adapts several one-argument callbacks into one Function1, where kind picks the handler and
 * payload and extra carry the objects it needs. Kinds 0, 2 and 3 handle the result of adding a
 * clip to a reel for a favorites fragment, an event activity or a video controller. Kind 1 passes
 * an entered PIN on to the event activity, and any other kind logs a purchase once a Boolean
 * argument arrives. The reel and PIN handlers return null, while the default returns Unit.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.video.VideoController;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.BaseActivity;
import app.event.ui.PinCodeDialog;

import util.ViewFinder;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    /**
     * kind picks the branch in invoke, and payload and extra must be of the types that branch
     * casts to, otherwise invoke throws ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return onFavoriteReelResult(obj);
            case 1:
                return onPinEntered(obj);
            case 2:
                return onEventReelResult(obj);
            case 3:
                return onVideoReelResult(obj);
            default:
                // Branch's purchase logging once billing is ready: the served Branch logs it as a
                // standard purchase event.
                if ((Boolean) obj) new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE).setTransactionID(((Purchase) extra).getOrderId()).logEvent((Context) payload);
                return kotlin.Unit.INSTANCE;
        }
    }

    public DispatchFunction(int i, Object payload, Object extra) {
        this.kind = i;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * A null result string means the clip was added, so extra, the reel string, is saved as
     * preferredReel and a snackbar offers to open that reel. Any non-null string counts as a
     * failure and shows a generic error dialog without its text.
     */
    private Object onFavoriteReelResult(Object obj) {
        String str = (String) obj;
        Fragment favoritesFragment = (Fragment) payload;
        String str2 = (String) extra;
        int i = FavoritesFragment.initialMode;
        if (str == null) {
            ViewFinder.getPreferences(favoritesFragment.requireContext()).edit().putString("preferredReel", str2).apply();
            FragmentActivity activity = favoritesFragment.requireActivity();
            // The preference is saved either way, but the snackbar appears only when the host is a
            // BaseActivity, which its go-to-reel action receives; a duration of 0 is
            // Snackbar.LENGTH_LONG.
            if (activity instanceof BaseActivity) {
                View view = favoritesFragment.getView();
                BaseActivity baseActivity = (BaseActivity) activity;
                Snackbar.make(view, (int) R.string.clip_added_to_reel, 0).setAction((int) R.string.go_to_reel, new com.google.android.material.snackbar.a_2(16, str2, baseActivity)).show();
            }
        } else {
            new SafeAlertDialogBuilder(favoritesFragment.requireActivity()).setTitle((CharSequence) favoritesFragment.getString(R.string.error)).setMessage((CharSequence) favoritesFragment.getString(R.string.error_adding_to_reel)).setNegativeButton((int) R.string.ok, null).show();
        }
        return null;
    }

    private Object onEventReelResult(Object obj) {
        String str = (String) obj;
        EventActivity eventActivity = (EventActivity) payload;
        String str2 = (String) extra;
        int i = EventActivity.DEFAULT_VALUE2;
        // Same success and error handling as onFavoriteReelResult, anchored on the activity's root
        // frame and with no BaseActivity check.
        if (str == null) {
            ViewFinder.getPreferences(eventActivity).edit().putString("preferredReel", str2).apply();
            FrameLayout frameLayout = eventActivity.viewHolder.root;
            Snackbar.make((View) frameLayout, R.string.clip_added_to_reel, 0).setAction(R.string.go_to_reel, new com.google.android.material.snackbar.a_2(16, str2, eventActivity)).show();
        } else {
            new SafeAlertDialogBuilder(eventActivity).setTitle((CharSequence) eventActivity.getString(R.string.error)).setMessage((CharSequence) eventActivity.getString(R.string.error_adding_to_reel)).setNegativeButton((int) R.string.ok, null).show();
        }
        return null;
    }

    private Object onPinEntered(Object obj) {
        PinCodeDialog pinCodeDialog = (PinCodeDialog) extra;
        Integer num = (Integer) obj;
        EventActivity eventActivity = (EventActivity) payload;
        int i = EventActivity.DEFAULT_VALUE2;
        // obj must be a non-null Integer, and it is widened to long for the PIN check.
        eventActivity.checkPinAndOpen(pinCodeDialog, (long) num.intValue());
        return null;
    }

    private Object onVideoReelResult(Object obj) {
        String str = (String) obj;
        Fragment fragment = (VideoController) payload;
        String str2 = (String) extra;
        int i = VideoController.NO_FLAGS;
        // Mirrors onFavoriteReelResult for a VideoController fragment.
        if (str == null) {
            ViewFinder.getPreferences(fragment.requireContext()).edit().putString("preferredReel", str2).apply();
            FragmentActivity activity = fragment.requireActivity();
            if (activity instanceof BaseActivity) {
                View view = fragment.getView();
                BaseActivity baseActivity = (BaseActivity) activity;
                Snackbar.make(view, (int) R.string.clip_added_to_reel, 0).setAction((int) R.string.go_to_reel, new com.google.android.material.snackbar.a_2(16, str2, baseActivity)).show();
            }
        } else {
            new SafeAlertDialogBuilder(fragment.requireActivity()).setTitle((CharSequence) fragment.getString(R.string.error)).setMessage((CharSequence) fragment.getString(R.string.error_adding_to_reel)).setNegativeButton((int) R.string.ok, null).show();
        }
        return null;
    }
}
