/*
 * Four task categories in a plain enum that does not implement Status.
 */
package app.status;

public enum TaskKind {
    ACTION,
    RESOURCE,
    ERROR,
    LONG_TASK
}
