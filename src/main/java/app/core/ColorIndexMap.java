package app.core;

// Maps each MaterialColor ordinal to its switch case index.
public abstract class ColorIndexMap {
    public static final int[] $SwitchMap$z6$MaterialColor;

    static {
        // Sized by the enum at run time so any constant's ordinal is in range.
        int[] is = new int[MaterialColor.values().length];
        try {
            // Each lookup is guarded on its own, so a constant missing from the enum leaves its
            // slot at 0 and the remaining entries are still filled.
            is[MaterialColor.RED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.PINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.PURPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.DEEP_PURPLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.INDIGO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.BLUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.LIGHT_BLUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.CYAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.TEAL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.GREEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.LIGHT_GREEN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.LIME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.YELLOW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.AMBER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.ORANGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.DEEP_ORANGE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.BROWN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.GRAY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.BLUE_GRAY.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[MaterialColor.BLACK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$z6$MaterialColor = is;
    }
}
