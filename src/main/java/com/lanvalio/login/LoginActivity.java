/*
 * Hosts sign-in in a ViewPager that holds a login page and a check-mail page, and sends every
 * sign-in to the AuthController. onCreate builds the Facebook CallbackManager, both fragments and
 * the pager before any result can arrive. Password sign-in goes through loginWithPassword and
 * signIn, Facebook through continueLogin, and Google through onActivityResult. Each shows the wait
 * view and hands the outcome to a LoginResultCallback or a FacebookLoginCallback. resetLogin
 * undoes a failed attempt, and onDialogConfirmed returns the user to the password page.
 */
package com.lanvalio.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lanvalio.android.R;
import com.lanvalio.android.databinding.ActivityLoginBinding;

import java.util.Arrays;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.DatabaseAuth;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.AuthController;
import app.core.BaseActivity;
import app.login.CheckMailFragment;
import app.login.ErrorDialogListener;
import app.login.FacebookLoginCallback;
import app.login.LoginFragment;
import app.login.LoginListener;
import app.login.LoginMode;
import app.login.LoginPagerAdapter;
import app.login.LoginResultCallback;
import app.login.PageChangeListener;

/**
 * Sign-in and sign-up: the login page and, after a mail was sent, the check-mail page in a pager.
 * Password, Facebook and Google sign-in go through the AuthController; success opens MainActivity.
 */
public class LoginActivity extends BaseActivity implements LoginListener {
    /** Timeout in milliseconds of the login requests sent by the login page. */
    public final int requestTimeout = 20000;
    /**
     * Results with this code are read as Google sign-in results in onActivityResult. Any other
     * code goes to the Facebook CallbackManager.
     */
    public final int googleSignInRequestCode = 9001;

    public ActivityLoginBinding binding;
    public ApiClient2 api;
    public DatabaseAuth authManager;
    public AuthController loginManager;
    public CallbackManager callbackManager;
    public AccessTokenTracker accessTokenTracker;
    /** A dialog to show again once an error dialog is closed; cleared on success. */
    public Dialog pendingDialog;

    public LoginFragment loginFragment;
    public CheckMailFragment checkMailFragment;
    public boolean showCheckMail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        api = appState;
        authManager = session;
        loginManager = AppState.getLoginManager();

        callbackManager = CallbackManager.Factory.create();
        // Registered once here, so every Facebook result forwarded through callbackManager reaches
        // the FacebookLoginCallback that holds this activity.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        loginFragment = new LoginFragment();
        // The login page reports back through LoginListener, which this activity implements.
        loginFragment.listener = this;
        checkMailFragment = new CheckMailFragment();
        checkMailFragment.presenter = new ErrorDialogListener(this, 0);

        binding.pager.setAdapter(new LoginPagerAdapter(this, getSupportFragmentManager()));
        binding.pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        if (accessTokenTracker != null) {
            // The tracker is stopped and dropped before the activity is torn down, so it no longer
            // follows token changes.
            accessTokenTracker.stopTracking();
            accessTokenTracker = null;
        }
        super.onDestroy();
    }

    public final ActivityLoginBinding getBinding() {
        return binding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            // getResult throws ApiException when the sign-in did not succeed, which lands in the
            // catch below.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                showProgress();
                loginManager.loginWithGoogle(account.getIdToken(), new LoginResultCallback(this));
            } catch (ApiException e) {
                // On failure the attempt is undone first. Then a non-cancelable dialog shows the
                // exception text with an OK button that only closes it.
                resetLogin();
                new SafeAlertDialogBuilder(this).setTitle(getString(R.string.error))
                        .setMessage(e.toString()).setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), null).show();
            }
            // Returning here keeps Google results away from the Facebook CallbackManager.
            return;
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final void showProgress() {
        showWaitView();
    }

    public final void hideProgress() {
        hideWaitView();
    }

    /** Starts the Facebook sign-in; FacebookLoginCallback receives the result. */
    @Override
    public final void continueLogin() {
        resetLogin();
        // resetLogin runs first so that any earlier Facebook session is logged out. The wait view
        // is then shown again, because resetLogin hides it.
        showProgress();
        // Asks for the public profile and the email address.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /** Drops what an earlier sign-in attempt left: the progress, the token wait and the Facebook session. */
    @Override
    public final void resetLogin() {
        hideProgress();
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
            accessTokenTracker = null;
        }
        LoginManager.getInstance().logOut();
    }

    public final void loginWithPassword(String email, String password) {
        showProgress();
        // Mode 0 is MODE_PRIVATE. The email is kept in this activity's own preferences under
        // "loginEmail" and written in the background by apply.
        getPreferences(0).edit().putString("loginEmail", email).apply();
        signIn(email, password);
    }

    /** Email/password sign-in; LoginResultCallback opens the main screen or shows the error. */
    public final void signIn(String email, String password) {
        showProgress();
        loginManager.loginWithEmail(email, password, new LoginResultCallback(this));
    }

    /** The pending dialog was confirmed: back to the password page to sign in there. */
    public final void onDialogConfirmed() {
        // The pending dialog is dropped so it is not shown again.
        pendingDialog = null;
        hideProgress();
        // The mode is set before notifyDataSetChanged so the login page's adapter redraws in
        // password mode. loginFragment.adapter must already exist at this point.
        loginFragment.state = LoginMode.Password;
        loginFragment.adapter.notifyDataSetChanged();
        // Smooth scroll back to the login page, which is page 0.
        binding.pager.setCurrentItem(0, true);
    }
}
