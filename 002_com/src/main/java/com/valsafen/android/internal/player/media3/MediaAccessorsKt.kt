package com.valsafen.android.internal.player.media3

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup

/** The formats of the group, in order. */
internal fun TrackGroup.getFormats(): List<Format> = formats

/** The entries of the metadata, in order. */
internal fun Metadata.getEntries(): List<Metadata.Entry> = entries
