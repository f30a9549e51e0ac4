/*
 * Shows the address set through setEmail, with a back button and an open-mail button handled by
 * listener objects that get this fragment. openMail starts the user's email app when one can
 * handle the request, or shows a short toast otherwise.
 */
package com.lanvalio.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalio.android.R;

import app.login.ErrorDialogListener;

import java.util.List;

public class CheckMailFragment extends Fragment {

    View rootView;
    ErrorDialogListener mailFragmentHelper;
    String email;

    /**
     * Must be called before onCreateView, because the address is copied into the TextView only
     * there; later calls do not change what is shown.
     */
    final void setEmail(String email) {
        this.email = email;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_check_mail, container, false);
        rootView.findViewById(R.id.back_button).setOnClickListener(new BackButtonListener(this));
        rootView.findViewById(R.id.open_mail_button).setOnClickListener(new OpenMailButtonListener(this));
        ((TextView)rootView.findViewById(R.id.check_mail_email)).setText(email);
        return(rootView);
    }

    public void openMail() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app itself rather than a compose
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);  intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        PackageManager pm = getActivity().getPackageManager();
        // Checks that some activity resolves before starting it, since startActivity throws
        // ActivityNotFoundException when nothing can handle the intent.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0) { startActivity(intent); return; }
        Toast.makeText(getActivity(), getString(R.string.no_mail_app_installed), Toast.LENGTH_SHORT).show();
    }
}
