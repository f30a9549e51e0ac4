package g9;

/**
 * Marker extending kotlin.Function with no members of its own.
 */
public interface b_2 extends kotlin.Function {}
