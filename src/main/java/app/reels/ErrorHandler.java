/*
 * One-argument function that ends a loading state in ReelDetailActivity. It always hides loading
 * first. Given a message, it shows an error dialog. Given null, it marks the screen as neither
 * loading nor holding video clips and redraws the adapter.
 */
package app.reels;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.ui2.DialogDismissListener;

import com.lanvalio.android.R;
import com.lanvalio.reels.ReelDetailActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler extends Lambda implements Function1 {
    public final ReelDetailActivity activity;

    public ErrorHandler(ReelDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String localizedMessage = (String) obj;
        ReelDetailActivity activity = this.activity;
        activity.hideLoading();
        // Any non-null string takes the dialog path and leaves the loading and clip flags
        // untouched.
        if (localizedMessage != null) {
            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
            builder.setTitle(R.string.error);
            builder.setMessage(activity.getString(R.string.android_error_desc, localizedMessage));
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogDismissListener(23));
            builder.show();
        } else {
            activity.setLoading(false);
            activity.setHasVideoClips(false);
            activity.getAdapter().notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
