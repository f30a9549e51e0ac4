/*
 * Builds the check-mail page: inflates the layout, wires back (type 0) and open-mail (type 1)
 * through NavClickListener, and shows mailMessage.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

/** "Check your email" page of the login ViewPager. */
public class CheckMailFragment extends Fragment
{
    /**
     * Set by the owner; while null, the back button does nothing.
     */
    public ErrorDialogListener presenter;
    public View rootView;
    /**
     * Read only in onCreateView, so it must be set before the view is built.
     */
    public String mailMessage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_check_mail, parent, false);

        rootView.findViewById(R.id.back_button).setOnClickListener(new NavClickListener(this, 0));
        rootView.findViewById(R.id.open_mail_button).setOnClickListener(new NavClickListener(this, 1));
        ((TextView) rootView.findViewById(R.id.check_mail)).setText(this.mailMessage);

        return this.rootView;
    }
}
