package app.transform;

import app.options.TransformOptions;

import app.resource.ResourceProvider;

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
    ResourceProvider transform(ResourceProvider resources, TransformOptions context);
}
