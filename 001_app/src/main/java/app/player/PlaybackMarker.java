/*
 * Abstract type with no fields or methods; only a concrete subclass can be instantiated.
 */
package app.player;

public abstract class PlaybackMarker {}
