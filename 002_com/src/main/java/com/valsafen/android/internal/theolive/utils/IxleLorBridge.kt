package com.valsafen.android.internal.theolive.utils

import android.content.Context
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/**
 * Fall back to HLS when the following conditions are met:
 * 1. Current AVC decoder is a blacklisted Mediatek decoder
 * 2. App is run on Fire TV.
 */
internal class IxleLorBridge(context: Context) {
  /**
   * Lazy, so the decoder lookup runs on the first shouldFallBackToHls call, not on construction.
   */
  private val currentDecoder: String? by lazy { findAvcDecoderName() }
  private val blackListedDecoders = listOf("OMX.MTK.VIDEO.DECODER.AVC")
  private val isFireTvDevice = context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")

  fun shouldFallBackToHls(): Boolean {
    // All three conditions must hold; a null or empty decoder name never triggers the fallback.
    return currentDecoder?.isNotEmpty() == true && blackListedDecoders.contains(currentDecoder) && isFireTvDevice
  }

  companion object {
    fun findAvcDecoderName(): String? {
      return try {
        MediaCodecUtil.getDecoderInfos("video/avc", false, false).getOrNull(0)?.name
      } catch (exception: MediaCodecUtil.DecoderQueryException) {
        null
      }
    }
  }
}
