package com.valsafen.android.internal.ads.custom

import com.valsafen.android.api.ads.MediaFile

/**
 * Holds one media file's URI and type; delivery and size can change after creation.
 */
class CustomMediaFile(
  override val resourceURI: String,
  override val type: String,
  override var delivery: String,
  override var width: Int,
  override var height: Int
) : MediaFile
