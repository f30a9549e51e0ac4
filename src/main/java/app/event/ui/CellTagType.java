/*
 * Kinds of tag a NamedOption carries; the tag adapter draws a color swatch only for ColorTag.
 */
package app.event.ui;

public enum CellTagType {
    None,
    MyMoments,
    MyFavorites,
    Player,
    Tagged,
    ColorTag
}
