/*
 * Kinds of share row: a button that starts one share option, or the strip of circles to pick from.
 */
package share;

public enum ShareCellType {
    button,
    circles;
}
