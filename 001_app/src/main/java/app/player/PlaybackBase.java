/*
 * Empty abstract type with no members, so it can only be created through a subclass.
 */
package app.player;

public abstract class PlaybackBase {}
