/*
 * Switch listener whose kind picks the action. Kind 6 fades a reel clip cell's comment field and
 * reapplies its overlay; every other kind stores the switch state in the app preferences.
 */
package com.google.android.material.chip;

import android.widget.CompoundButton;

import com.lanvalio.reels.ReelClipCell;

import util.ViewFinder;

/**
 * Checked-change listener of several switches; kind picks the owner and what the switch does.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public a_2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 6: {
                // the reel clip's text overlay follows its comment switch
                ReelClipCell cell = (ReelClipCell) owner;
                // The 300 ms fade is started, not awaited, so applyTextOverlay runs while the
                // alpha is still changing.
                cell.getBinding().commentEditText.animate().alpha(isChecked ? 1.0f : 0.0f).setDuration(300L);
                cell.applyTextOverlay();
                return;
            }
            default:
                // 4 (PeriodFragment), 5 (TennisScoreFragment): the score panels keep the
                // "hide after saving" switch across sessions
                ViewFinder.getPreferences(button.getContext()).edit().putBoolean("scoreSwitchValue", isChecked).apply();
                return;
        }
    }
}
