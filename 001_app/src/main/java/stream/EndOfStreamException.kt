package stream

import java.io.IOException

/**
 * Thrown when a read needs more bytes than the stream has left.
 */
class EndOfStreamException : IOException("Unexpectedly reached end of a file")
