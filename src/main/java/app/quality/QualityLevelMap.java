/*
 * Maps each QualityLevel ordinal to a fixed case number: ULTRA_LOW to 1, LOW to 2 and NORMAL to 3.
 * Any slot left unset stays 0.
 */
package app.quality;

public abstract class QualityLevelMap {
    public static final int[] $SwitchMap$quality$QualityLevel = new int[QualityLevel.values().length];

    static {
        // Each entry has its own try block, so a NoSuchFieldError for one constant still leaves
        // the other entries filled.
        try {
            $SwitchMap$quality$QualityLevel[QualityLevel.ULTRA_LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$quality$QualityLevel[QualityLevel.LOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$quality$QualityLevel[QualityLevel.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
