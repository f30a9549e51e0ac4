/*
 * Sends debug and warning messages to Environment.logger, dropping them unless debugEnabled is
 * true and a logger is set.
 */
package app.util;

import app.platform.Environment;
import app.player.LogLevel;
import app.player.Logger;
import app.player.LoggerImpl;

public abstract class Log2 {

  static public Boolean debugEnabled = false;

  static public void debug(String tag, String format) {
    Logger logger = Environment.logger;
    // The logger must be a LoggerImpl; any other Logger type makes the cast throw.
    if(debugEnabled && logger != null) {
      ((LoggerImpl) logger).log(LogLevel.DEBUG, tag, format);
    }
  }

  static public void warn(String tag, String format) {
    Logger logger = Environment.logger;
    if(debugEnabled && logger != null) {
      ((LoggerImpl) logger).log(LogLevel.WARN, tag, format);
    }
  }
}
