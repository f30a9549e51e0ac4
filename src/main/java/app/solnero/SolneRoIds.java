/*
 * Holds two int resource ids that SolneRoUtils re-exports as its tag constants, set in a static
 * block.
 */
package app.solnero;

public abstract class SolneRoIds
{
    public static final int is_pooling_container_tag;
    public static final int pooling_container_listener_holder_tag;

    static
    {
        is_pooling_container_tag = 0x7F0A02C4;
        pooling_container_listener_holder_tag = 0x7F0A044C;
    }
}
