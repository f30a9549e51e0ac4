/*
 * Maps each TimeRange ordinal to a switch case number: year 1, month 2, day 3, all 4, any other 0.
 * Each slot is set in its own try, so a missing constant leaves it 0.
 */
package app.ui2;

public abstract class PeriodSwitchMap {
    public static final int[] $SwitchMap$app$ui2$Period;

    static {
        int[] ordinals = new int[TimeRange.values().length];
        try {
            ordinals[TimeRange.year.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TimeRange.month.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TimeRange.day.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TimeRange.all.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$Period = ordinals;
    }
}
