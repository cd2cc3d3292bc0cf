package com.valsafen.android.internal.player.track;

/**
 * Base of the audio and video track lists.
 */
public class AltRoute<T> extends BaseTrackList<T> {
}
