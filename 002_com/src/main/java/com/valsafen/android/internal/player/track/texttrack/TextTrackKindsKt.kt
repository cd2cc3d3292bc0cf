/*
 * Treats only subtitle and caption kinds as visible; null or other kinds give false.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

internal fun isVisibleTextTrackKind(textTrackKind: String?) =
	textTrackKind == TextTrackKind.SUBTITLES.type || textTrackKind == TextTrackKind.CAPTIONS.type
