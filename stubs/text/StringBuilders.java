// Stands in for R8's outlined string building under the name StringBuilders: a StringBuilder holding the first three pieces.
package text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first, long second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
