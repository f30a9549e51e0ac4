/*
 * Narrows the return type of Glide's RequestBuilder chain so each configuration call made on this
 * builder hands back an AppRequestBuilder, letting callers keep chaining without casts. Every
 * override delegates to the parent and casts its result; no state is added. The casts rely on the
 * parent returning this builder or a clone of it, and a clone keeps the runtime class. Calls
 * follow Glide's usual order: options such as placeholder, priority or transform, a model through
 * one of the load overloads, and an optional error request.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

// Request builder that keeps its own type through chained calls
public final class AppRequestBuilder extends RequestBuilder {

    /**
     * Passes everything to the parent; transcodeClass fixes the resource type this builder
     * produces, and context is the one Glide loads against.
     */
    protected AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final AppRequestBuilder placeholder(Drawable drawable) {
        return (AppRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final AppRequestBuilder priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public final AppRequestBuilder set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public final AppRequestBuilder signature(Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    /**
     * With true, the loaded result is kept out of Glide's memory cache; the disk cache is governed
     * separately by diskCacheStrategy.
     */
    @Override
    public final AppRequestBuilder skipMemoryCache(boolean skip) {
        return (AppRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestBuilder transform(Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    public final AppRequestBuilder useAnimationPool(boolean flag) {
        return (AppRequestBuilder) super.useAnimationPool(flag);
    }

    /**
     * Does nothing; the parent has no such step.
     */
    public final void T() {}

    /**
     * Merges the given options into this builder's own; values set in options win over ones set
     * earlier here.
     */
    @Override
    public final AppRequestBuilder apply(BaseRequestOptions options) {
        return (AppRequestBuilder) super.apply(options);
    }

    /**
     * Copies the builder together with its request options, so changes to the copy leave this
     * builder as it is.
     */
    @Override
    public final AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public final AppRequestBuilder error(RequestBuilder builder) {
        // The parent stores the fallback request that is used when the main load fails.
        return (AppRequestBuilder) super.error(builder);
    }

    @Override
    public final AppRequestBuilder load(File file) {
        // The parent sets the model and marks that a model has been given.
        return (AppRequestBuilder) super.load(file);
    }

    @Override
    public final AppRequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    public final AppRequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public final AppRequestBuilder load(String model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Sets the class the fetched data is decoded into before transcoding.
     */
    @Override
    public final AppRequestBuilder decode(Class resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final AppRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestBuilder downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    /**
     * The optional variants apply their transformation only when one is registered for the decoded
     * resource type; other resource types load untransformed instead of failing.
     */
    @Override
    public final AppRequestBuilder optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestBuilder optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final AppRequestBuilder optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Fixes the target size in pixels instead of measuring the view, and Glide decodes to fit
     * these bounds.
     */
    @Override
    public final AppRequestBuilder override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

}
