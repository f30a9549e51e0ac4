/*
 * Holds one shared float constant, a default alpha of 1.
 */
package layout;

public abstract class Defaults {
    public static final float DefaultAlpha = 1;
}
