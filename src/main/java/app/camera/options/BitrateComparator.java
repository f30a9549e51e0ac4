/*
 * Compares two video profile maps by their numeric "height" and "bitrate" entries, giving a
 * negative, zero or positive int for ascending order. The mode field picks the comparison once at
 * construction, and compare switches on it for each pair. A key that is absent, or whose value is
 * not a Number, on either side makes the pair compare as equal rather than throwing. Both
 * arguments must be Maps, since they are cast without a check.
 */
package app.camera.options;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders video profiles: mode 0 by height, then bitrate; any other mode by bitrate only.
 */
public final class BitrateComparator implements Comparator {
    /**
     * Only 0 selects the height-then-bitrate ordering; every other value falls to the bitrate-only
     * branch.
     */
    public final int mode;

    public BitrateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        int result = 0;
        Number number = null;
        switch (mode) {
            case 0: {
                Map map = (Map) first;
                Map map2 = (Map) second;
                int stable = CameraSettingsFragment.$stable;
                Object obj = map.get("height");
                // A non-Number height (a String, say) is treated like a missing one, so result
                // stays 0.
                Number height = obj instanceof Number ? (Number) obj : null;
                if (height != null) {
                    int intValue = height.intValue();
                    Object obj2 = map2.get("height");
                    Number height2 = obj2 instanceof Number ? (Number) obj2 : null;
                    if (height2 != null) {
                        int intValue2 = height2.intValue();
                        if (intValue != intValue2) {
                            // Plain subtraction gives ascending order, e.g. heights 720 and 1080
                            // give -360, so the 720 profile sorts first.
                            result = intValue - intValue2;
                        } else {
                            // Bitrate only breaks ties between equal heights, e.g. two 1080
                            // profiles at 6000 and 4500 give 1500.
                            Object obj3 = map.get("bitrate");
                            Number bitrate = obj3 instanceof Number ? (Number) obj3 : null;
                            if (bitrate != null) {
                                int intValue3 = bitrate.intValue();
                                Object obj4 = map2.get("bitrate");
                                if (obj4 instanceof Number) {
                                    number = (Number) obj4;
                                }
                                if (number != null) {
                                    result = intValue3 - number.intValue();
                                }
                            }
                        }
                    }
                }
                // Stays 0 whenever either map lacks a usable value at the step reached.
                return result;
            }
            default: {
                Map map = (Map) first;
                Map map2 = (Map) second;
                int stable = CameraOptionsDialog.$stable;
                Object obj = map.get("bitrate");
                Number bitrate = obj instanceof Number ? (Number) obj : null;
                if (bitrate != null) {
                    int intValue = bitrate.intValue();
                    Object obj2 = map2.get("bitrate");
                    if (obj2 instanceof Number) {
                        number = (Number) obj2;
                    }
                    if (number != null) {
                        result = intValue - number.intValue();
                    }
                }
                return result;
            }
        }
    }
}
