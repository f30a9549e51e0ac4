/*
 * RecyclerView holder for the password row. The edit text gets a PinTextWatcher and an
 * EditorActionListener tied to the owning LoginFragment, and the image button gets a click
 * listener. setPasswordVisible shows or hides that button and applies the matching input mode
 * through updateInputType, which also swaps the button's icon.
 */
package app.login;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.mediarouter.app.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import app.binding.ListCellBinding;
import app.companies.EditorActionListener;
import app.core.PinTextWatcher;
import androidx.core.content.ContextCompat;

/** Password input row with a visibility toggle. */
public final class PasswordFieldHolder extends RecyclerView.ViewHolder
{
    public final LoginFragment adapter;
    public final ListCellBinding binding;
    public FieldChangeListener header;
    /**
     * Whether the toggle button is shown.
     */
    public boolean passwordVisible;
    /**
     * When true the field uses the email-address input type with no transformation, so text shows
     * in clear; when false it is masked as a password.
     */
    public boolean passwordHidden;
    public static final int INITIAL_FLAG = 0;

    public PasswordFieldHolder(LoginFragment adapter, ListCellBinding binding)
    {
        super(binding.asConstraintLayout());
        this.adapter = adapter;
        this.binding = binding;

        this.passwordHidden = true;
        EditText passwordEditText = (EditText) binding.primaryView;
        passwordEditText.addTextChangedListener(new PinTextWatcher(2, this, adapter));
        passwordEditText.setOnEditorActionListener(new EditorActionListener(this, 2));
        ImageButton passwordVisToggle = (ImageButton) binding.secondaryView;
        passwordVisToggle.setOnClickListener(new c_2(this, 28));
    }

    public final void setPasswordVisible(boolean visible)
    {
        this.passwordVisible = visible;
        ((ImageButton) binding.secondaryView).setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the toggle passes false, so the field starts masked; hiding it passes true and
        // the field reads as plain email text.
        updateInputType(!this.passwordVisible);
    }

    public final void updateInputType(boolean hidden)
    {
        this.passwordHidden = hidden;
        ListCellBinding binding = this.binding;
        EditText editText = (EditText) binding.primaryView;
        editText.setInputType(!this.passwordHidden
                              ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                              : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The icon follows the argument: eye while text shows in clear, eye_slash while masked.
        editText.setTransformationMethod(!this.passwordHidden ? PasswordTransformationMethod.getInstance() : null);
        ((ImageButton) binding.secondaryView).setImageDrawable(ContextCompat.getDrawable(this.adapter.requireContext(), hidden
                                                          ? R.drawable.eye
                                                          : R.drawable.eye_slash));
    }
}
