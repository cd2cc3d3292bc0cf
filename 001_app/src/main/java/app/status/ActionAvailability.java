/*
 * Five constants implementing Status that describe the states of action availability.
 */
package app.status;

public enum ActionAvailability implements Status {
    DISABLED,
    NO_ACTION,
    NO_ELIGIBLE_ACTION,
    NO_PREVIOUS_VIEW,
    UNKNOWN
}
