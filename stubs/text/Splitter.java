// Stand-in for Kotlin's kotlin.text.Regex under the name Splitter (split around matches of a pattern); hands on to the real Regex.
package text;

import java.util.List;

import kotlin.text.Regex;

public final class Splitter {
    public final Regex regex;

    public Splitter(String pattern) {
        this.regex = new Regex(pattern);
    }

    public final List split(CharSequence input) {
        return regex.split(input, 0);
    }
}
