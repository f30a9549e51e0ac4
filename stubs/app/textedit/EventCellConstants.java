// Stand-in for Compose's text input service under the name the merged lambdas use: the view an input connection is made for.
package app.textedit;

import android.view.View;

public final class EventCellConstants {
    public final View view;

    public EventCellConstants(View view) {
        this.view = view;
    }
}
