/*
 * Supplies a locale's key set plus its string, fallback and quantity maps.
 */
package app.solberix;

import java.util.Map;
import java.util.Set;

public interface LocaleData {
	Set getKeys();

	Map getStrings();

	Map getFallbacks();

	Map getQuantities();
}
