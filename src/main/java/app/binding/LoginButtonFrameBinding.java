/*
 * Inflates the login-button cell and looks up its one required button. Both are wrapped in a
 * binding whose root is the layout's ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;

import ha.t_2;
import androidx.viewbinding.ViewBinding;

public final class LoginButtonFrameBinding implements ViewBinding {
  // Tells which layout this binding was built for.
  public final int variant;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button loginButton;

  public LoginButtonFrameBinding(@NonNull ConstraintLayout layout, @NonNull Button loginButton,
      int variant) {
    this.variant = variant;
    this.layout = layout;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      default: return layout;
    }
  }

  @NonNull
  public static LoginButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned root itself.
    View root = inflater.inflate(R.layout.cell_login_button_frame, parent, false);
    int id;
    // Leaving the labeled block early keeps the failing id in id. Control then falls through to
    // the throw, which reports that id's resource name.
    missingId: {
      id = com.facebook.login.R.id.button;
      Button loginButton = (Button) t_2.L(id, root);
      if (loginButton == null) {
        break missingId;
      }

      // The variant is fixed at 1 here, and getRoot returns layout for any variant.
      return new LoginButtonFrameBinding((ConstraintLayout) root, loginButton, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
