package com.lanvalio.login;

import android.view.View;

/** "Open mail app" button of the check-mail page. */
public final class OpenMailButtonListener implements View.OnClickListener {
    public final CheckMailFragment fragment;

    public OpenMailButtonListener(CheckMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openMail();
    }
}
