/*
 * Click handler for LoginFragment's rows, the action fixed by the type given at construction. Most
 * types hide the keyboard first, then either hand off to the LoginActivity behind the fragment's
 * listener or submit the form. The last three change the fragment's LoginMode and notify its
 * adapter so the list is redrawn for the new mode.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;

/** Click listeners on [LoginFragment]'s rows.
 * 0 = hide keyboard, 1 and 3 = continue login in the activity, 2 = Google sign-in,
 * 4 = submit, 5 / 6 / other = switch between the login modes.
 */
public final class LoginOptionsClickListener implements View.OnClickListener
{
    public final int type;
    public final LoginFragment owner;

    public LoginOptionsClickListener(LoginFragment owner, int type)
    {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        LoginFragment owner = this.owner;
        switch (type)
        {
        case 0:
            owner.hideKeyboard();
            return;
        case 1: {
            owner.hideKeyboard();
            // The listener is cast to LoginActivity, so the fragment must be hosted by that
            // activity; a null listener makes the click a no-op.
            LoginListener listener = owner.listener;
            if (listener != null)
            {
                LoginActivity activity = (LoginActivity) listener;
                activity.continueLogin();
            }
            return;
        }
        case 2: {
            /* Google */
            owner.hideKeyboard();
            LoginListener listener = owner.listener;
            if (listener != null)
            {
                LoginActivity activity = (LoginActivity) listener;
                // Resets any earlier login before the Google flow starts.
                activity.resetLogin();
                // Asks for an ID token for the web client id and for the email address; the result
                // returns to the activity's onActivityResult under googleSignInRequestCode.
                GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                        .requestIdToken(activity.getString(R.string.default_web_client_id))
                        .requestEmail().build();
                GoogleSignInClient client = GoogleSignIn.getClient(activity, gso);
                Intent intent = client.getSignInIntent();
                activity.startActivityForResult(intent, activity.googleSignInRequestCode);
            }
            return;
        }
        case 3: {
            owner.hideKeyboard();
            LoginListener listener = owner.listener;
            if (listener != null)
            {
                LoginActivity activity = (LoginActivity) listener;
                activity.continueLogin();
            }
            return;
        }
        // Submit does not need the listener; the fragment handles it itself.
        case 4:
            owner.hideKeyboard();
            owner.submit();
            return;
        // Signup goes back to Password, and any other mode, Email included, goes to Signup.
        case 5:
            LoginMode currentMode = owner.state;
            owner.state = currentMode == LoginMode.Signup
                                             ? LoginMode.Password
                                             : LoginMode.Signup;
            owner.adapter.notifyDataSetChanged();
            return;
        // Email goes back to Password, and any other mode goes to Email.
        case 6:
            LoginMode emailMode = owner.state;
            owner.state = emailMode == LoginMode.Email
                                             ? LoginMode.Password
                                             : LoginMode.Email;
            owner.adapter.notifyDataSetChanged();
            return;
        // Password goes to Reset, and every other mode, Reset included, goes back to Password.
        default:
            LoginMode resetMode = owner.state;
            owner.state = resetMode == LoginMode.Password
                                             ? LoginMode.Reset
                                             : LoginMode.Password;
            owner.adapter.notifyDataSetChanged();
        }
    }
}
