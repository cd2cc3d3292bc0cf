/*
 * Four constants implementing Status that describe the states of resources.
 */
package app.status;

public enum ResourceStatus implements Status {
    NO_RESOURCES,
    NO_INITIAL_RESOURCES,
    NOT_SETTLED_YET,
    UNKNOWN
}
