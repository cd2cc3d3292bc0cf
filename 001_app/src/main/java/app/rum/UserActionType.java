/*
 * Kinds of user action passed to ErrorReporter's action methods.
 */
package app.rum;

public enum UserActionType {

    TAP,
    SCROLL,
    SWIPE,
    CLICK,
    BACK,
    CUSTOM
}
