// Stand-in for activity-compose's ComponentActivity.setContent: a ComposeView running the content becomes the activity's content view.
package activitycompose;

import android.app.Activity;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;

public final class ContentSetter {
    private ContentSetter() {
    }

    /**
     * Always makes a new ComposeView and sets it as the content view. activity-compose's
     * setContent instead reuses a ComposeView already set as content and only replaces its
     * content.
     */
    public static void setContent(Activity activity, Function2 content) {
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        view.setContent(content);
    }
}
