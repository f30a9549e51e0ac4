package app.circles;

// Maps each PageType to the case index used by switch statements over it.
public abstract class PageTypeSwitchMap {
    public static final int[] $SwitchMap$app$circles$PageType = new int[PageType.values().length];

    static {
        try {
            $SwitchMap$app$circles$PageType[PageType.PhotoEdit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[PageType.Name.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[PageType.Link.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[PageType.Section.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[PageType.Member.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[PageType.Action.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
