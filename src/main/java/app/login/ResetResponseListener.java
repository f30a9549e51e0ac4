/*
 * Handles a successful Volley response for a request sent for an email address by moving the login
 * pager to its check-mail page. Both branches hide progress, give the activity's CheckMailFragment
 * the chosen string with the address filled in, set showCheckMail, notify the adapter so the pager
 * grows to two pages, then scroll to page 1.
 */
package app.login;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;

import org.json.JSONObject;

import java.util.Objects;

import kotlin.text.StringsKt;

/** Volley success listeners that show the check-mail page.
 * 0 uses {@code login_check_mail_after_reset}, any other type {@code login_check_mail};
 * "[email]" in the text is replaced by the address.
 */
public final class ResetResponseListener implements Response.Listener
{
    public final int parameter;
    public final LoginActivity activity;
    /**
     * Email address put into the message, fixed at construction.
     */
    public final String companion;

    public ResetResponseListener(LoginActivity activity, String email, int type)
    {
        this.parameter = type;
        this.activity = activity;
        this.companion = email;
    }

    @Override
    public final void onResponse(Object responseObject)
    {
        String email = this.companion;
        LoginActivity activity = this.activity;
        switch (parameter)
        {
            case 0: {
                // The response is cast, but its contents are never read; any JSONObject body
                // counts as success.
                JSONObject response = (JSONObject) responseObject;
                activity.hideProgress();
                String checkMailAfterReset = activity.getString(R.string.login_check_mail_after_reset);
                String checkMailAfterResetText = StringsKt.replace(checkMailAfterReset, "[email]", email, false);
                CheckMailFragment checkMailFragment2 = activity.checkMailFragment;
                Objects.requireNonNull(checkMailFragment2);
                // Must be set before the fragment builds its view, since CheckMailFragment reads
                // it only in onCreateView.
                checkMailFragment2.mailMessage = checkMailAfterResetText;
                activity.showCheckMail = true;
                PagerAdapter adapter2 = ((ViewPager) activity.getBinding().pager).getAdapter();
                Objects.requireNonNull(adapter2);
                // Notifying first lets the adapter report two pages, so page 1 exists when the
                // pager moves to it.
                adapter2.notifyDataSetChanged();
                ((ViewPager) activity.getBinding().pager).setCurrentItem(1, true);
                return;
            }
            default: {
                JSONObject response = (JSONObject) responseObject;
                activity.hideProgress();
                String checkMail = activity.getString(R.string.login_check_mail);
                String string2 = StringsKt.replace(checkMail, "[email]", email, false);
                CheckMailFragment checkMailFragment3 = activity.checkMailFragment;
                Objects.requireNonNull(checkMailFragment3);
                checkMailFragment3.mailMessage = string2;
                activity.showCheckMail = true;
                PagerAdapter adapter3 = ((ViewPager) activity.getBinding().pager).getAdapter();
                Objects.requireNonNull(adapter3);
                adapter3.notifyDataSetChanged();
                ((ViewPager) activity.getBinding().pager).setCurrentItem(1, true);
                return;
            }
        }
    }
}
