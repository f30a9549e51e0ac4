package app.core2;

/**
 * Turns a font family, weight, style and synthesis into a typeface (CachingFontLoader).
 */
public interface FontLoader {
}
