/*
 * Runnable used as an animation end action. By kind, it sets the view's rounded-rectangle
 * background, clears the background, or animates the scale back to 1 over 100 ms.
 */
package androidx.core.view;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvalio.android.R;

/**
 * End actions of the score buttons' and score texts' animations; kind picks the action.
 */
public final class a0_2 implements Runnable {
    public final int kind;
    public final View view;

    public a0_2(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                // end of a shrink: the score sits in its rounded frame
                view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.round_rectangle));
                return;
            case 11:
                // end of an enlarge: the frame goes
                view.setBackground(null);
                return;
            // Any kind other than 10 and 11 ends up here.
            default:
                // end of a tap pulse: back to normal size
                view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(100L);
                return;
        }
    }
}
