/*
 * Holds one row of the camera option lists: a type, a title, an optional key, value and subtitle,
 * an enabled flag and a sort order. Only sortOrder and value can change after construction.
 */
package app.camera.options;

import u8.l_2;

public final class CameraOption {
    public final int type;
    public int sortOrder;
    public final String title;
    public final String key;
    public Object value;
    public final boolean enabled;
    public final String subtitle;

    /**
     * Bits 4, 8, 16 and 32 of {@code defaults} replace the given key, value,
     * enabled flag and subtitle with their defaults.
     */
    public CameraOption(int type, String title, String key, Object value, boolean enabled, String subtitle, int defaults) {
        l_2.y(title, "title");
        // Example: 48 sets bits 16 and 32 only, so key and value are kept.
        String resolvedKey = (defaults & 4) != 0 ? null : key;
        Object resolvedValue = (defaults & 8) != 0 ? null : value;
        // Bit 16 forces enabled to true, unlike the other bits, which reset their field to null.
        boolean resolvedEnabled = (defaults & 0x10) != 0 ? true : enabled;
        String resolvedSubtitle = (defaults & 0x20) != 0 ? null : subtitle;
        this.type = type;
        this.title = title;
        this.key = resolvedKey;
        this.value = resolvedValue;
        this.enabled = resolvedEnabled;
        this.subtitle = resolvedSubtitle;
    }

    /**
     * sortOrder is set only here; the other constructor leaves it at 0.
     */
    public CameraOption(String title, int sortOrder) {
        // Title-only row of type 0 with enabled true.
        this(0, title, (String) null, (Object) null, false, (String) null, 48);
        this.sortOrder = sortOrder;
    }
}
