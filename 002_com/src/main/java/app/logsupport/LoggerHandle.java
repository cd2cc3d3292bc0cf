package app.logsupport;

/**
 * The logger that a recorded log entry came from.
 */
public interface LoggerHandle {
}
