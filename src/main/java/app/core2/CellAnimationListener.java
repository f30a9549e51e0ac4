package app.core2;

/**
 * The platform's adjustments of font requests, handed to a CachingFontLoader.
 */
public interface CellAnimationListener extends RequestResolver {
}
