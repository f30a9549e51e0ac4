package g9;

/**
 * Marker extending u8.a_2 with no members of its own.
 */
public interface b_2 extends u8.a_2 {}
