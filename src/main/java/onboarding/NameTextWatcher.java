/*
 * A TextWatcher that copies the edited text into the fragment's name field after each change.
 */
package onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvalio.profile.NameFragment;

/**
 * Keeps the fragment's name in step with the edit field, so the owner can read it at any time.
 */
public final class NameTextWatcher implements TextWatcher {
    public final NameFragment fragment;

    public NameTextWatcher(NameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the finished text matters.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the finished text matters.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletes included, so an emptied field gives an empty string here
        // and never null.
        fragment.name = s.toString();
    }
}
