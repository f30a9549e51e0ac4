/*
 * Turns a Boolean into a step of plus one or minus one on one of three ScoreController counters,
 * chosen by index. Index 0 steps scoreSource into scoreTarget, index 1 steps pendingSource into
 * state, and any other index steps countSource into countTarget. Every branch first calls a(null)
 * on the controller's job when one exists, then reads, steps and writes, and finishes with
 * publish().
 */
package animation.offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import q9.d1_2;

import t9.v_2;

import v7.ScoreController;

public final class ScoreStepper extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int index;
    public final ScoreController controller;

    public ScoreStepper(ScoreController scoreController, int i) {
        super(1);
        this.index = i;
        this.controller = scoreController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = this.index;
        ScoreController scoreController = this.controller;
        Long valueOf;
        switch (i) {
            case 0:
                d1_2 job = scoreController.job;
                if (job != null) {
                    job.a(null);
                }
                v_2 scoreSource = scoreController.scoreSource;
                if (booleanValue) {
                    // No bound is applied: a false step from 0 writes -1, and a true step from
                    // Long.MAX_VALUE wraps to Long.MIN_VALUE.
                    valueOf = Long.valueOf(((Number) scoreSource.getValue()).longValue() + 1);
                } else {
                    valueOf = Long.valueOf(((Number) scoreSource.getValue()).longValue() - 1);
                }
                // The value is read from scoreSource but written to scoreTarget; for example, a
                // source of 5 with false writes 4.
                scoreController.scoreTarget.i(valueOf);
                scoreController.publish();
                break;
            case 1:
                d1_2 job2 = scoreController.job;
                if (job2 != null) {
                    job2.a(null);
                }
                long longValue = ((Number) scoreController.pendingSource.getValue()).longValue();
                if (booleanValue) {
                    valueOf = Long.valueOf(longValue + 1);
                } else {
                    valueOf = Long.valueOf(longValue - 1);
                }
                // The resets below run after this write and before publish(), so publish() is
                // called once, after every write in the branch.
                scoreController.state.i(valueOf);
                // Stepping forward with undoEnabled set also resets both counters
                if (booleanValue && scoreController.undoEnabled) {
                    scoreController.scoreTarget.i(Long.valueOf(0L));
                    scoreController.countTarget.i(Long.valueOf(0L));
                }
                scoreController.publish();
                break;
            default:
                d1_2 job3 = scoreController.job;
                if (job3 != null) {
                    job3.a(null);
                }
                v_2 countSource = scoreController.countSource;
                if (booleanValue) {
                    valueOf = Long.valueOf(((Number) countSource.getValue()).longValue() + 1);
                } else {
                    valueOf = Long.valueOf(((Number) countSource.getValue()).longValue() - 1);
                }
                // The default branch also serves every index other than 0 and 1.
                scoreController.countTarget.i(valueOf);
                scoreController.publish();
                break;
        }
        return Unit.INSTANCE;
    }
}
