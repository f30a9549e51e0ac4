/*
 * Maps each TabType ordinal to a case number from 1 to 5 for switch statements, and constants not
 * listed stay 0. Each entry is guarded, so a TabType constant missing at run time is skipped
 * instead of failing class initialisation.
 */
package app.ui2;

public abstract class TabSwitchMap {
    public static final int[] $SwitchMap$app$ui2$TabItem = new int[TabType.values().length];

    static {
        try {
            $SwitchMap$app$ui2$TabItem[TabType.TabItemReels.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui2$TabItem[TabType.TabItemLocal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui2$TabItem[TabType.TabItemPast.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui2$TabItem[TabType.TabItemFavorites.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui2$TabItem[TabType.TabItemCircles.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
