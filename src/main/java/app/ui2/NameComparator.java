/*
 * Compares Moments by their "name" field, with a missing name read as "".
 */
package app.ui2;

import java.util.Comparator;

import app.billing.Moment;

/**
 * Orders {@link Moment}s by their {@code "name"} field.
 */
public final class NameComparator implements Comparator {

    public final int sortField;

    public NameComparator(int sortField) {
        this.sortField = sortField;
    }

    /**
     * Every sortField value uses the same comparison. String.compareTo is case-sensitive, so "Zed"
     * sorts before "apple", and an empty or missing name sorts first.
     */
    public final int compareByName(Moment compare1, Moment compare2) {
        switch (sortField) {
            case 0:
                return ((String) compare1.getOr("", "name")).compareTo((String) compare2.getOr("", "name"));
            case 1:
                return ((String) compare1.getOr("", "name")).compareTo((String) compare2.getOr("", "name"));
            case 2:
                return ((String) compare1.getOr("", "name")).compareTo((String) compare2.getOr("", "name"));
            default:
                return ((String) compare1.getOr("", "name")).compareTo((String) compare2.getOr("", "name"));
        }
    }

    @Override
    public final int compare(Object o, Object o2) {
        return compareByName((Moment) o, (Moment) o2);
    }
}
