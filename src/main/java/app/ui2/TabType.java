package app.ui2;

// Tab item types
public enum TabType {
    /**
     * Kinds of tab items.
     */
    TabItemLocal,
    TabItemPast,

    TabItemFavorites,

    TabItemReels,
    TabItemCircles
}
