// Stand-in for Compose's platform text input service: shows or hides the soft keyboard for a host view.
package textinput;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class TextInputService {
    public final View view;

    public TextInputService(View view) {
        this.view = view;
    }

    public final void sendCommand(TextInputCommand command) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (command == TextInputCommand.HideKeyboard) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.showSoftInput(view, 0);
        }
    }
}
