package presenter

/**
 * Pairs a presenter model with the target it is shown on.
 */
class PresenterState(val model: PresenterModel, val target: PresenterTarget)
