/*
 * Maps each TimeFrame ordinal to a case index, with 1, 2 and 3 for Current, Future and Past, while
 * other entries stay 0. Each assignment is skipped, rather than failing, if its enum constant is
 * missing at runtime.
 */
package app.circles;

public abstract class TimeSectionSwitchMap {
    public static final int[] $SwitchMap$app$circles$TimeFrame;

    static {
        int[] iArr = new int[TimeFrame.values().length];
        try {
            iArr[TimeFrame.Current.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TimeFrame.Future.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TimeFrame.Past.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$circles$TimeFrame = iArr;
    }
}
