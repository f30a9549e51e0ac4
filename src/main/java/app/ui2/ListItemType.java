/*
 * Six constants naming list item kinds; no fields or behavior.
 */
package app.ui2;

public enum ListItemType {
    ItemUser,
    ItemSeparator,
    ItemSimple,
    ItemSimpleIcon,
    ItemSimpleIconAfter,
    ItemFollow,
}
