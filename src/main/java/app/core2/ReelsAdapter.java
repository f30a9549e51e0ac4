package app.core2;

/**
 * A font family; a null family in a request stands for the platform's default one.
 */
public interface ReelsAdapter {
}
