package app.image.transform;

import com.bumptech.glide.f_2;

import java.security.MessageDigest;

import imageload.Transformation;

import imageengine.Resource;

/** Transformation that returns the resource unchanged and adds nothing to the cache key. */
public final class PassThroughTransform implements Transformation {

  /**
   * Shared stateless instance; callers can reuse it rather than allocating one per request.
   */
  public static final PassThroughTransform instance = new PassThroughTransform();

  @Override
  public final Resource transform(f_2 pool, Resource resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Writes nothing, so the pass-through does not change any cache key it is combined with.
   */
  @Override
  public final void updateDiskCacheKey(MessageDigest digest) {}
}
