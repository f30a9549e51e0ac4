/*
 * Runnable that applies one enabled flag, fixed at construction, to every score control in the
 * period fragment's binding, so all the controls switch together.
 */
package com.google.android.exoplayer2.audio;

import app.binding.ScoreFragmentBinding;
import app.scoreboard.PeriodFragment;

/**
 * Runs on the UI thread: turns the period panel's score controls on or off.
 */
public final class c_2 implements Runnable {
    public final boolean enabled;
    public final PeriodFragment owner;

    public c_2(boolean enabled, PeriodFragment owner) {
        this.enabled = enabled;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The binding is fetched when run executes, not when the instance is built, so it reflects
        // the fragment's view at that moment.
        ScoreFragmentBinding binding = owner.getBinding();
        binding.homeIncButton.setEnabled(enabled);
        binding.homeDecButton.setEnabled(enabled);
        binding.awayIncButton.setEnabled(enabled);
        binding.awayDecButton.setEnabled(enabled);
        binding.periodIncButton.setEnabled(enabled);
        binding.periodDecButton.setEnabled(enabled);
        binding.resetButton.setEnabled(enabled);
        binding.undoButton.setEnabled(enabled);
    }
}
