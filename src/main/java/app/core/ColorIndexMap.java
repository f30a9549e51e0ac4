/*
 * Builds, once when the class loads, a table that maps each TagColor constant's ordinal to a fixed
 * case number from 1 to 20. Code can then branch on these stable numbers instead of on ordinals,
 * which shift if the enum is reordered. The table is sized to the constants present at runtime,
 * and any ordinal that gets no assignment keeps the default 0.
 */
package app.core;

// Maps each TagColor ordinal to its switch case index.
public abstract class ColorIndexMap {
    /**
     * Indexed by TagColor ordinal; a value of 0 means no case number was assigned for that
     * constant.
     */
    public static final int[] $SwitchMap$z6$TagColor;

    static {
        // Sized from values() so every runtime ordinal fits; for example, 20 constants give
        // indices 0 to 19.
        int[] is = new int[TagColor.values().length];
        try {
            // Each assignment has its own try. A constant missing from the TagColor loaded at
            // runtime throws NoSuchFieldError, which is swallowed, so that slot stays 0 and the
            // remaining assignments still run.
            is[TagColor.RED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.PINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.PURPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.DEEP_PURPLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.INDIGO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.BLUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.LIGHT_BLUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.CYAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.TEAL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.GREEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.LIGHT_GREEN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.LIME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.YELLOW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.AMBER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.ORANGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.DEEP_ORANGE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.BROWN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.GRAY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.BLUE_GRAY.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[TagColor.BLACK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is filled, and the static initializer completes before
        // any other class can read the field.
        $SwitchMap$z6$TagColor = is;
    }
}
