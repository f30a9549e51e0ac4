/*
 * Reacts only after each edit and sends the text to where its kind points: a tag's name, the
 * access-code callback, or one of the login fragment's fields. owner and target are cast per kind,
 * so each watcher must be built with the pair its kind expects. For login fields every change also
 * re-checks the fragment's input and enables or disables its pending button.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.chaos.view.PinView;

import app.event.ui.PinCodeDialog;
import app.login.FieldChangeListener;
import app.login.LoginFragment;
import app.login.PasswordFieldHolder;
import app.login.ToggleViewHolder;
import kotlin.jvm.functions.Function1;

/**
 * One watcher for three fields; kind picks the field: 0 a tag editor row (TagViewHolder, its
 * fragment), 1 the access-code dialog (PinCodeDialog, the callback taking the code), 2 a login
 * text field (PasswordFieldHolder, LoginFragment).
 */
public final class PinTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;
    public final Object target;

    public PinTextWatcher(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Not needed; only the text after the change is used.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = String.valueOf(editable);
        switch (this.kind) {
            case 0: {
                // The row being edited keeps its typed name, so a save reads it without the row
                // being closed first.
                TagItem tag = ((TagViewHolder) this.owner).getState();
                // Boolean.TRUE.equals also covers a null selected flag, which counts as not
                // selected.
                if (tag != null && Boolean.TRUE.equals(tag.selected)) {
                    tag.tagValue = text;
                }
                break;
            }
            case 1: {
                // The code goes on once every digit is entered.
                PinView pinView = ((PinCodeDialog) this.owner).pinView;
                // Example: in a 4-item pin view, "123" passes nothing on, while "1234" calls the
                // callback with the number 1234.
                if (pinView != null && text.length() == pinView.getItemCount()) {
                    ((Function1) this.target).invoke(Integer.valueOf(text));
                }
                break;
            }
            default: {
                // The holder's field index tells which of the fragment's values the text is.
                LoginFragment fragment = (LoginFragment) this.target;
                FieldChangeListener field = (FieldChangeListener) ((PasswordFieldHolder) this.owner).header;
                // Index 0 is the email, 1 the repeated email, and any other index the password. A
                // null header changes no value, but the button below is still re-checked.
                if (field != null) {
                    if (field.index == 0) {
                        fragment.email = text;
                    } else if (field.index == 1) {
                        fragment.repeatEmail = text;
                    } else {
                        fragment.password = text;
                    }
                }
                ToggleViewHolder pendingAction = fragment.pendingAction;
                if (pendingAction != null) {
                    // The button's state is worked out again on every keystroke from the
                    // fragment's current values.
                    pendingAction.setButtonEnabled(fragment.isInputValid());
                }
                break;
            }
        }
    }
}
