package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/** Transformation that returns the resource unchanged and adds nothing to the cache key. */
public final class PassThroughTransform implements Transformation {

  /**
   * Shared stateless instance; callers can reuse it rather than allocating one per request.
   */
  public static final PassThroughTransform instance = new PassThroughTransform();

  @Override
  public final Resource transform(Context pool, Resource resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Writes nothing, so the pass-through does not change any cache key it is combined with.
   */
  @Override
  public final void updateDiskCacheKey(MessageDigest digest) {}
}
