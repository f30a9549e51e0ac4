/*
 * Formats a millisecond duration and drops leftover milliseconds: 3,725,000 ms is 3725 s, giving
 * "1:02:05" with hours and "62:05" without.
 */
package util

import java.util.Locale

// A time in milliseconds as a clock: "m:ss", or "h:mm:ss" when withHours is set.
fun Long.toClockFormat(withHours: Boolean): String {
    val totalSeconds = this / 1000
    val seconds = totalSeconds % 60
    return if (withHours) {
        String.format(Locale.US, "%d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, seconds)
    } else {
        String.format(Locale.US, "%d:%02d", totalSeconds / 60, seconds)
    }
}
