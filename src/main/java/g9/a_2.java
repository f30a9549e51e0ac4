package g9;

/**
 * Marker extending kotlin.Function with no members of its own.
 */
public interface a_2 extends kotlin.Function {}
