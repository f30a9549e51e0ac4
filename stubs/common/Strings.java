// Stands in for R8's outlined string concatenation under the name Strings.concat.
package common;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
