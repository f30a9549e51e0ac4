/*
 * A Glide cache key that combines another key with an int seed, so one source can be cached under
 * several variants.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

public final class ParameterizedKey implements Key {
  public final int seed;
  public final Key inner;

  public ParameterizedKey(int seed, Key inner) {
    this.seed = seed;
    this.inner = inner;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    inner.updateDiskCacheKey(messageDigest);
    // The seed follows the inner key's bytes as four big-endian bytes; seed 1 adds 00 00 00 01.
    messageDigest.update(ByteBuffer.allocate(4).putInt(seed).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ParameterizedKey) {
      ParameterizedKey other = (ParameterizedKey) o;
      return seed == other.seed && inner.equals(other.inner);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(inner, seed);
  }
}
