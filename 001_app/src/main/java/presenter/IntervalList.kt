package presenter

/**
 * An interval between a source and a target.
 */
class IntervalList(val source: Any?, val target: Any?)
