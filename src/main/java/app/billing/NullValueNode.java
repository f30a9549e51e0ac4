/*
 * A Seekable whose single field, id, is returned as both position and time and is overwritten by
 * setPosition. getKey always answers null.
 */
package app.billing;

/**
 * A date header row in a grouped video list: it has no key, only the time of the first video
 * under it, which also serves as its position.
 */
public final class NullValueNode implements Seekable {
    public long id;

    public NullValueNode(long id) {
        this.id = id;
    }

    @Override
    public final String getKey() {
        // Header rows are told apart from videos by their missing key.
        return null;
    }

    @Override
    public final long getPosition() {
        return this.id;
    }

    @Override
    public final void setPosition(long position) {
        this.id = position;
    }

    @Override
    public final Long getTime(Long fallback) {
        return this.id;
    }
}
