package com.valsafen.android.api.source

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

/**
 * A side-loaded text track: the file at [src] in language [srclang].
 */
data class TextTrackDescription @JvmOverloads constructor(
    val src: String,
    val srclang: String? = null,
    val label: String? = null,
    val kind: TextTrackKind? = null,
    val isDefault: Boolean = false,
)
