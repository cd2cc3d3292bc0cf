package presenter

/**
 * The model side of a presenter state.
 */
interface PresenterModel
