package handler

/**
 * Marker of the holder types the shared holder acts as a handler for.
 */
interface Handler
