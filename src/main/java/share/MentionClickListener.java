/*
 * Completes an @mention in the tweet text box when a suggested user is tapped. It rewrites the
 * text before the cursor from the last "@" onward using the user's screen name, then places the
 * cursor at the end of the rewritten part.
 */
package share;

import android.view.View;
import android.widget.EditText;

import com.lanvalio.android.R;
import com.twitter.sdk.android.core.models.User;

import app.callback.MapBuilder;

public final class MentionClickListener implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final User user;

    public MentionClickListener(SuggestionAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = (EditText) this.adapter.activity.findViewById(R.id.tweet_text);
        int selectionStart = editText.getSelectionStart();
        String substring = editText.getText().toString().substring(0, selectionStart);
        // If the cursor is at position 0 there is nothing to complete, and if no "@" appears
        // before the cursor the click is ignored.
        if (substring.length() >= 1) {
            int lastIndexOf = substring.lastIndexOf("@");
            if (lastIndexOf >= 0) {
                // For example, with "hi @jo" before the cursor, lastIndexOf returns 3 and the kept
                // prefix is "hi @". The prefix gets appendAndBuild's output for the screen name,
                // and the text after the old cursor follows unchanged.
                String str = MapBuilder.appendAndBuild(new StringBuilder(substring.substring(0, lastIndexOf + 1)), this.user.screenName, " ");
                editText.setText(str + editText.getText().toString().substring(selectionStart));
                editText.setSelection(str.length());
            }
        }
    }
}
