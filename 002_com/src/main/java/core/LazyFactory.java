package core;

/**
 * Common base of the fixed state objects in package state (AppState, SessionState, IdleState,
 * ErrorState); it carries no state of its own.
 */
public abstract class LazyFactory {
}
