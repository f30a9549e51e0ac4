/*
 * Static tables that turn CellTagType and FeedItemType constants into small fixed integers, filled
 * once when the class is first loaded.
 */
package app.event.ui;

// Lookup tables from enum ordinals to switch case labels
public abstract class SwitchMapHolder {
    /**
     * Indexed by CellTagType ordinal and holding 1 for MyFavorites through 6 for MyMoments; for
     * example, the slot at Player's ordinal holds 3. Any constant not listed keeps 0.
     */
    public static final int[] $SwitchMap$app$event$ui$FilterType = new int[CellTagType.values().length];
    public static final int[] $SwitchMap$app$event$ui$EventItemType;

    static {
        // Each assignment is guarded separately, so a NoSuchFieldError for one constant leaves
        // only its slot at 0 and the remaining slots still fill.
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.MyFavorites.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.Tagged.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.Player.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.ColorTag.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.None.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[CellTagType.MyMoments.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Sized from FeedItemType, with Filter, Highlight, Live and EventRecord mapped to 1
        // through 4.
        $SwitchMap$app$event$ui$EventItemType = new int[FeedItemType.values().length];
        try {
            $SwitchMap$app$event$ui$EventItemType[FeedItemType.Filter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[FeedItemType.Highlight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[FeedItemType.Live.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[FeedItemType.EventRecord.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
