/*
 * Click handler that moves the login pager back to its first page with a smooth scroll. It reaches
 * the pager through the fragment's mailFragmentHelper and that helper's activity binding.
 */
package com.lanvalio.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.login.ErrorDialogListener;

/** Back button of the check-mail page: the login pager returns to its first page. */
public final class BackButtonListener implements View.OnClickListener {
    public final CheckMailFragment fragment;

    public BackButtonListener(CheckMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no helper set the click does nothing, as on app.login.CheckMailFragment without a presenter.
        ErrorDialogListener helper = fragment.mailFragmentHelper;
        if (helper != null) {
            ((ViewPager) helper.activity.getBinding().pager).setCurrentItem(0, true);
        }
    }
}
