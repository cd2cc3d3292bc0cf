package theme

/**
 * A packed colour value provided through a composition local.
 */
class ReaderValue(val value: Long)
