/*
 * Lists the file section kinds, each tied to a long code from 0 to 4. fromValue scans the
 * constants in order and throws IllegalArgumentException for a code with no match, such as 5 or
 * -1.
 */
package app.multidex;

public enum DexSectionType {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);

    private final long mValue;

    private DexSectionType(long mValue) {
        this.mValue = mValue;
    }

    public static DexSectionType fromValue(long value) {
        DexSectionType[] sections = values();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].getValue() == value) {
                return sections[i];
            }

        }
        throw new IllegalArgumentException(com.google.android.datatransport.runtime.a_2.r("Unsupported FileSection Type ", value));
    }

    public long getValue() {
        return mValue;
    }
}
