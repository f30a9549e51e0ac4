/*
 * Zero-sized margin layout params carrying two boolean flags that start false.
 */
package app.layout;

import android.view.ViewGroup;

public final class FlagLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean isFlagged, isPercentEnabled;
    public FlagLayoutParams(){
        super(0, 0);
    }
}
