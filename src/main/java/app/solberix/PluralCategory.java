/*
 * Lists the six plural categories, with one shared companion instance.
 */
package app.solberix;

public enum PluralCategory {
	ZERO,
	ONE,
	TWO,
	FEW,
	MANY,
	OTHER;

	public static final PluralCategoryCompanion Companion = new PluralCategoryCompanion();
}
