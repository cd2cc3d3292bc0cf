/*
 * A linear custom ad that adds a duration and media files to the base fields. The init block runs
 * the overridden update, so props fill both the base fields and the linear fields.
 */
package com.valsafen.android.internal.ads.custom

import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.LinearAd
import com.valsafen.android.api.ads.MediaFile

class CustomLinearAd(
  integration: String,
  adBreak: CustomAdBreak,
  props: AdInit
) : CustomAd(integration, adBreak), LinearAd {

  /**
   * durationAsDouble only widens this Int, so it never has more precision than duration.
   */
  private var _duration: Int = 0

  private val _mediaFiles = mutableListOf<MediaFile>()

  init {
    update(props)
  }

  override val duration: Int
    get() = _duration

  override val durationAsDouble: Double
    get() = _duration.toDouble()

  override val mediaFiles: List<MediaFile>
    get() = _mediaFiles

  override val type: String
    get() = "linear"

  override fun update(props: AdInit) {
    super.update(props)
    props.duration?.let { _duration = it.toInt() }
    // A non-null list replaces the whole set, and an empty list clears it. A null list keeps the
    // previous files.
    props.mediaFiles?.let {
      _mediaFiles.clear()
      _mediaFiles.addAll(it)
    }
  }
}
