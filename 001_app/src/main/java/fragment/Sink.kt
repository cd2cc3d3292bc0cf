package fragment

/**
 * Marker of the holder types that receive fragment results.
 */
interface Sink
