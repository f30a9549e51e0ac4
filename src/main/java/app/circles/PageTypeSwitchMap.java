/*
 * Builds a lookup from each CellType constant's ordinal to a case number from 1 to 6, so that a
 * switch can branch on those numbers. Each assignment is wrapped so that a constant missing at
 * runtime (NoSuchFieldError) leaves its slot at 0 instead of failing class loading.
 */
package app.circles;

// Maps each PageType to the case index used by switch statements over it.
public abstract class PageTypeSwitchMap {
    /**
     * Sized by CellType.values().length so that every constant has a slot, and an unlisted
     * constant reads 0.
     */
    public static final int[] $SwitchMap$app$circles$PageType = new int[CellType.values().length];

    static {
        try {
            $SwitchMap$app$circles$PageType[CellType.PhotoEdit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[CellType.Name.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[CellType.Link.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[CellType.Section.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[CellType.Member.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$circles$PageType[CellType.Action.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
