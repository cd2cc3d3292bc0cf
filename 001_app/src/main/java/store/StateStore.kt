package store

/**
 * Default delegate of the shared holder for kinds that need no other state.
 */
class StateStore
