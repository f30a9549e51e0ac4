package app.core2;

import java.util.Objects;

/**
 * A font request and the cache key of its result: family (null for the default one), weight,
 * style (mode: 0 normal, 1 italic), synthesis (variant) and the font loader's own cache key.
 */
public final class RecordingFile {
    public final ReelsAdapter adapter;
    public final ClickListener clickListener;
    public final int mode;
    public final int variant;
    public final Object payload;

    public RecordingFile(ReelsAdapter adapter, ClickListener clickListener, int mode, int variant, Object payload) {
        this.adapter = adapter;
        this.clickListener = clickListener;
        this.mode = mode;
        this.variant = variant;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RecordingFile)) {
            return false;
        }
        RecordingFile request = (RecordingFile) other;
        return Objects.equals(adapter, request.adapter) && Objects.equals(clickListener, request.clickListener)
                && mode == request.mode && variant == request.variant && Objects.equals(payload, request.payload);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(adapter, clickListener, mode, variant, payload);
    }
}
