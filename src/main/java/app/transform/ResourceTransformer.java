package app.transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A single-method transform step that returns the provider produced from the input and options.
 */
public interface ResourceTransformer {
    /**
     * Transforms the given {@link ResourceProvider}.
     *
     * @param resources The input {@link ResourceProvider}.
     * @param context   The {@link TransformOptions} for the transformation.
     */
    Resource transform(Resource resources, Options context);
}
