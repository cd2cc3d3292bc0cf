package com.valsafen.android.internal.hesp

import androidx.media3.common.Format

private const val MAX_RETRIES = 6

/**
 * True when the sample MIME type contains "video"; false when n is null.
 */
val Format.isVideo
  get() = sampleMimeType?.contains("video") ?: false
