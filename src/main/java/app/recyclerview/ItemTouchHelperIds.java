/*
 * Holds one int resource id constant, assigned in a static block.
 */
package app.recyclerview;

public abstract class ItemTouchHelperIds
{
    public static final int item_touch_helper_previous_elevation;

    static
    {
        item_touch_helper_previous_elevation = 0x7F0A02C7;
    }
}
