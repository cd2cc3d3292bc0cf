/*
 * Queue record holding only the logger handle that produced it.
 */
package app.logging;

import app.logsupport.LoggerHandle;

public final class LogEntry {
  public LoggerHandle source;
}
