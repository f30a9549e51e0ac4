/*
 * Timer task that ScoreTickRunnable schedules 300 ms after a period-score change when auto-close
 * is checked. When it fires, it casts the PeriodFragment's listener to ScoreFragment and calls
 * removeSelf, doing nothing if the listener is null. Both switch branches act the same, so the
 * mode changes nothing.
 */
package app.scoreboard;

import java.util.TimerTask;

public final class ScoreRefreshTask extends TimerTask {
    public final int mode;
    public final PeriodFragment owner;

    public ScoreRefreshTask(PeriodFragment periodFragment, int mode) {
        super();
        this.mode = mode;
        this.owner = periodFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        PeriodFragment periodFragment = this.owner;
        switch (mode) {
            case 0:
                PlayerListener playerListener = periodFragment.callback;
                if (playerListener != null) {
                    ((ScoreFragment) playerListener).removeSelf();
                    return;
                }
                return;
            default:
                PlayerListener playerListener2 = periodFragment.callback;
                if (playerListener2 != null) {
                    ((ScoreFragment) playerListener2).removeSelf();
                    return;
                }
                return;
        }
    }
}
