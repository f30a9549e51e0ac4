/*
 * Exposes one integer resource identifier, assigned in a static initializer.
 */
package app.solberix;

public abstract class PluralResources {
	public static final int quantity_strings;

	static {
		quantity_strings = 2131820550;
	}
}
