/*
 * Click handler whose type sets what the target must be: 0 and 1 expect a CheckMailFragment,
 * anything else a WebLoginActivity, and a target of the wrong class throws ClassCastException.
 * Type 0 pages the login pager back to the login page, type 1 opens an email app, and the default
 * closes the web-login activity.
 */
package app.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;
import com.lanvalio.login.WebLoginActivity;

/** Back button and "open mail app" button on the check-mail page, and closing the web login screen. */
public final class NavClickListener implements View.OnClickListener
{
    public final int type;
    public final Object target;

    public NavClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (type)
        {
        case 0: {
            CheckMailFragment fragment = (CheckMailFragment) target;
            // The presenter is used only to reach its LoginActivity; while it is unset, back does
            // nothing.
            ErrorDialogListener presenter = fragment.presenter;
            if (presenter != null)
            {
                LoginActivity activity = presenter.activity;
                ((ViewPager) activity.getBinding().pager).setCurrentItem(0, true);
            }
            return;
        }
        case 1: {
            CheckMailFragment fragment = (CheckMailFragment) target;
            Intent emailAppIntent = new Intent(Intent.ACTION_MAIN);
            emailAppIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
            PackageManager pm = fragment.getActivity().getPackageManager();
            // Checks that some app handles the email intent before starting it, since
            // startActivity with no handler throws ActivityNotFoundException; otherwise a short
            // toast is shown.
            if (pm.queryIntentActivities(emailAppIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
            {
                fragment.startActivity(emailAppIntent);
            }
            else
            {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_mail_app_installed),
                               Toast.LENGTH_SHORT).show();
            }
            return;
        }
        default:
            ((WebLoginActivity) target).finish();
            return;
        }
    }
}
