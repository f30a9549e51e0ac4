/*
 * Matches a string against either a fixed text or a regular expression. The String constructor
 * sets kind 0 and the Pattern constructor sets kind 1, and matches switches on kind. Any kind
 * other than 0 takes the regex branch.
 */
package app.player;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class TextMatcher extends StringMatcher {
    // 0: case-insensitive equality with a string, 1: regex search
    public final int kind;

    /**
     * Holds a String for kind 0 and a Pattern for kind 1; the casts in matches depend on the
     * constructors keeping that pairing.
     */
    public final Serializable pattern;

    public TextMatcher(String str) {
        this.kind = 0;
        this.pattern = str;
    }

    @Override
    public final boolean matches(String str) {
        int i = this.kind;
        Serializable serializable = this.pattern;
        boolean z = false;
        switch (i) {
            case 0:
                String str2 = (String) serializable;
                if (str instanceof String) {
                    if (str2 instanceof String) {
                        return p9.i_2.K0(str, str2, true);
                    }
                }
                // Both null gives true through the reference check; exactly one null gives false.
                if (str != str2) {
                    if (str == null || str2 == null) {
                        return false;
                    }
                    if (str.length() != str2.length()) {
                        return false;
                    }
                    int length = str.length();
                    int i2 = 0;
                    while (i2 < length) {
                        if (!u8.l_2.O(str.charAt(i2), str2.charAt(i2), true)) {
                            return false;
                        }
                        i2++;
                    }
                }
                return true;
            default:
                // A null input never matches; find() succeeds on a match anywhere, so the pattern
                // ab accepts xaby.
                if (str != null) {
                    z = ((Pattern) serializable).matcher(str).find();
                }
                return z;
        }
    }

    public TextMatcher(Pattern pattern) {
        this.kind = 1;
        this.pattern = pattern;
    }
}
