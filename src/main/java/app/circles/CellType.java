/*
 * Row kinds for the circle edit list; each ordinal doubles as an adapter view type.
 */
package app.circles;

public enum CellType {
    PhotoEdit,
    Name,
    Link,
    Section,
    Member,
    Action
}
