package graphics

/**
 * A packed colour value.
 */
class Timestamp(val value: Long)
