/*
 * Click listener tied to a ScoreFragment and an action code; whatever the code, a click removes
 * the fragment through removeSelf.
 */
package app.scoreboard;

import android.view.View;

public final class ScoreRefreshClickListener implements View.OnClickListener {
    public final int action;
    public final ScoreFragment fragment;

    public ScoreRefreshClickListener(ScoreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i;
        ScoreFragment fragment = this.fragment;
        // All five branches, the default included, run the same steps, so any action value passed
        // to the constructor gives the same result.
        switch (action) {
            case 0: i = ScoreFragment.DEFAULT_INDEX; u8.l_2.y(fragment, "this$0"); fragment.removeSelf(); break;
            case 1: i = ScoreFragment.DEFAULT_INDEX; u8.l_2.y(fragment, "this$0"); fragment.removeSelf(); break;
            case 2: i = ScoreFragment.DEFAULT_INDEX; u8.l_2.y(fragment, "this$0"); fragment.removeSelf(); break;
            case 3: i = ScoreFragment.DEFAULT_INDEX; u8.l_2.y(fragment, "this$0"); fragment.removeSelf(); break;
            default: i = ScoreFragment.DEFAULT_INDEX; u8.l_2.y(fragment, "this$0"); fragment.removeSelf(); break;
        }
    }
}
