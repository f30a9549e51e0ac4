package app.event.ui;

// Lookup tables from enum ordinals to switch case labels
public abstract class SwitchMapHolder {
    /**
     * Case labels start at 1. An ordinal left at 0 matches no case and falls to the default
     * branch.
     */
    public static final int[] $SwitchMap$app$event$ui$FilterType = new int[FilterType.values().length];
    public static final int[] $SwitchMap$app$event$ui$EventItemType;

    static {
        // Each NoSuchFieldError is caught, so an enum constant absent at run time leaves its slot
        // at 0 instead of failing class loading.
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.MyFavorites.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.Tagged.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.Player.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.ColorTag.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.None.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$FilterType[FilterType.MyMoments.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$event$ui$EventItemType = new int[EventItemType.values().length];
        try {
            $SwitchMap$app$event$ui$EventItemType[EventItemType.Filter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[EventItemType.Highlight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[EventItemType.Live.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$ui$EventItemType[EventItemType.EventRecord.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
