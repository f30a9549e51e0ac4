/*
 * Inflates the profile name page, shows the stored email as plain text and the stored name in an
 * edit field, and attaches a NameTextWatcher and a NameEditorListener, each given this fragment.
 */
package com.lanvalio.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import onboarding.NameEditorListener;
import onboarding.NameTextWatcher;

public class NameFragment extends Fragment {
    public View rootView;
    public EditText nameEdit;
    public TextView emailView;
    /**
     * The host may set name and email before onCreateView runs; onCreateView copies them into the
     * views it creates, so values set earlier still appear.
     */
    public String name;
    public String email;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ob_name, container, false);
        this.rootView = inflate;
        this.emailView = (TextView) inflate.findViewById(R.id.email);
        this.emailView.setText(this.email);
        this.nameEdit = (EditText) this.rootView.findViewById(R.id.name_edit);
        this.nameEdit.setText(this.name);
        this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
        this.nameEdit.setOnEditorActionListener(new NameEditorListener(this));
        return this.rootView;
    }
}
