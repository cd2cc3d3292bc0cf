package app.status;

/**
 * Common type of the enums that tell why a metric has no value.
 */
public interface Status {
}
