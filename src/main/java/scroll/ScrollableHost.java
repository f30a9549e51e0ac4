package scroll;

/**
 * An activity that scrolls its content to a vertical offset in pixels; the event info fragment
 * asks its activity for this once its section is laid out.
 */
public interface ScrollableHost {
    void scrollTo(int offset);
}
