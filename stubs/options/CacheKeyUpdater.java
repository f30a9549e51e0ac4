// Stands in for Glide's Option.CacheKeyUpdater under its renamed name: writes an option's value into a disk cache key.
package options;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
