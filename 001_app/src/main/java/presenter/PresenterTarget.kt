package presenter

/**
 * The view side of a presenter state.
 */
interface PresenterTarget
