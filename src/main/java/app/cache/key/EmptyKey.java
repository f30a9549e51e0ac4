/*
 * A Glide cache key that adds nothing to the disk cache digest; INSTANCE can be shared wherever no
 * signature is needed.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptyKey implements Key {
  public static final EmptyKey INSTANCE = new EmptyKey();

  public  EmptyKey() {
    // Do nothing.
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
