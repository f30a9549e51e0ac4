// Stand-in for Compose's input-method manager holder under the name the merged lambdas use: the view whose context supplies the InputMethodManager.
package app.textedit;

import android.view.View;

public final class OptionsFragment {
    public final View view;

    public OptionsFragment(View view) {
        this.view = view;
    }
}
