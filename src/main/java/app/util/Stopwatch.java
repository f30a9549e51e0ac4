/*
 * Supplies a current time in milliseconds. When Environment.logger is set at construction, the
 * time is anchored to the wall clock and the elapsed-realtime clock at that moment.
 */
package app.util;

import android.os.SystemClock;

import app.platform.Environment;

import java.util.Date;

public final class Stopwatch {

  public final boolean usesRealtime;
  public long startMillis;
  public long startRealtime;

  public Stopwatch() {
    boolean _usesRealtime = false;
    if (Environment.logger != null) {
      _usesRealtime = true;
      startMillis = new Date().getTime();
      startRealtime = SystemClock.elapsedRealtime();
    }
    usesRealtime = _usesRealtime;
  }

  // Current wall-clock time; when started with a logger it advances with the monotonic clock
  public final long elapsedMillis() {
    if (usesRealtime) {
      // Example: started at wall time 1000000 with realtime 5000, a realtime of 8000 gives
      // 1003000, unaffected by later wall-clock changes.
      return SystemClock.elapsedRealtime() - startRealtime + startMillis;
    } else {
      return new Date().getTime();
    }
  }
}
