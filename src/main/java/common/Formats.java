/*
 * A single static helper that turns milliseconds into a clock string.
 */
package common;

import java.util.Locale;

public final class Formats {
    /**
     * Formats a play position or duration in ms as [-][h:]m:ss. With sizer set, every digit becomes
     * '0': the invisible sizer label next to each time label then keeps a steady width.
     */
    public static String formatTime(long ms, boolean sizer) {
        // Sub-second parts are dropped and the sign is handled apart: -61500 ms gives 61 s, then
        // "1:01", then "-1:01".
        long seconds = Math.abs(ms) / 1000;
        long hours = seconds / 3600;
        // Hours appear only from 3600 s up: 3725000 ms gives "1:02:05".
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        if (ms < 0) {
            text = "-" + text;
        }
        return sizer ? text.replaceAll("[0-9]", "0") : text;
    }
}
