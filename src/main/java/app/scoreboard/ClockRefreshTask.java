/*
 * Timer task that, when its delay ends, casts the owning billiard fragment's listener to
 * ScoreFragment and calls removeSelf on it. ClockTickRunnable schedules it 300 ms after a change
 * when the auto-close toggle is checked. The mode it passes picks a switch branch, but every
 * branch does the same thing, and the task runs on the java.util.Timer's own thread.
 */
package app.scoreboard;

import java.util.TimerTask;

public final class ClockRefreshTask extends TimerTask {
    /**
     * Branch selector, 0 to 3 when set by ClockTickRunnable; any other value takes the default
     * branch, which behaves identically.
     */
    public final int mode;
    public final BilliardScoreFragment owner;

    public ClockRefreshTask(BilliardScoreFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        BilliardScoreFragment billiardScoreFragment = this.owner;
        switch (mode) {
            case 0:
                // A null callback makes the task a no-op; a non-null one must be a ScoreFragment
                // or the cast throws ClassCastException.
                PlayerListener playerListener = billiardScoreFragment.callback;
                if (playerListener != null) {
                    ((ScoreFragment) playerListener).removeSelf();
                    return;
                }
                return;
            case 1:
                PlayerListener playerListener2 = billiardScoreFragment.callback;
                if (playerListener2 != null) {
                    ((ScoreFragment) playerListener2).removeSelf();
                    return;
                }
                return;
            case 2:
                PlayerListener playerListener3 = billiardScoreFragment.callback;
                if (playerListener3 != null) {
                    ((ScoreFragment) playerListener3).removeSelf();
                    return;
                }
                return;
            case 3:
                PlayerListener playerListener4 = billiardScoreFragment.callback;
                if (playerListener4 != null) {
                    ((ScoreFragment) playerListener4).removeSelf();
                    return;
                }
                return;
            default:
                PlayerListener playerListener5 = billiardScoreFragment.callback;
                if (playerListener5 != null) {
                    ((ScoreFragment) playerListener5).removeSelf();
                    return;
                }
                return;
        }
    }
}
