package com.valsafen.android.api.player.track.mediatrack

import com.valsafen.android.api.player.track.TrackList
import com.valsafen.android.api.player.track.mediatrack.quality.Quality

/**
 * The audio or video tracks of the player.
 */
interface MediaTrackList<Q : Quality> : TrackList<MediaTrack<Q>>
