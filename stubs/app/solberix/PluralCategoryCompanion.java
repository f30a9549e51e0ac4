// Stands in for the over-the-air string library's plural category companion (not served); nothing calls a member of it.
package app.solberix;

public final class PluralCategoryCompanion {
}
