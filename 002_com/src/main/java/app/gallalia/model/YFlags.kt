/*
 * A mutable node holding one int of flags, zero until set.
 */
package app.gallalia.model

/**
 * Metadata node whose modifiers are packed into one int of bit flags; read and written through
 * YFlagsProperty.
 */
class YFlags {
  var flags: Int = 0
}
