/*
 * Groups custom ads under one break. Every ad that is added stays in ads, while scheduledAds loses
 * each ad passed to beginAd, so it holds the ads not yet begun. played changes only through
 * setPlayed and addAd.
 */
package com.valsafen.android.internal.ads.custom

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.AdBreakInit
import com.valsafen.android.api.event.ads.AdIntegrationKind

class CustomAdBreak(
  override val customIntegration: String,
  timeOffset: Int,
  props: AdBreakInit
) : AdBreak {

  override val integration: AdIntegrationKind
    get() = AdIntegrationKind.CUSTOM

  private val _timeOffset: Int = timeOffset

  private val _ads: MutableList<CustomAd> = mutableListOf()

  private var _customData: Any? = null

  /**
   * Stays -1 until props supplies maxDuration.
   */
  private var _maxDuration = -1

  private var _scheduledAds: MutableList<CustomAd> = mutableListOf()

  var played = false
    private set

  init {
    update(props)
  }

  fun addAd(ad: CustomAd) {
    _ads.add(ad)
    _scheduledAds.add(ad)
    // Adding an ad to a break already marked played makes it pending again.
    played = false
  }

  /**
   * The ad stays in ads, so hasMoreAdsAfter still counts its position.
   */
  fun beginAd(ad: CustomAd) {
    _scheduledAds.remove(ad)
  }

  override val ads: List<Ad>
    get() = _ads

  override val customData: Any?
    get() = _customData

  override val maxDuration: Int
    get() = _maxDuration

  override val maxRemainingDuration: Double
    get() = -1.0

  val scheduledAds: List<CustomAd>
    get() = _scheduledAds

  override val timeOffset: Int
    get() = _timeOffset

  /**
   * With three ads, the ad at index 1 gives true, the ad at index 2 (lastIndex) gives false, and
   * an absent ad (-1) gives false.
   */
  fun hasMoreAdsAfter(ad: CustomAd): Boolean {
    val index = _ads.indexOf(ad)
    return index >= 0 && index < _ads.lastIndex
  }

  /**
   * Drops the first matching entry from both lists.
   */
  fun removeAd(ad: CustomAd) {
    _ads.remove(ad)
    _scheduledAds.remove(ad)
  }

  fun setPlayed() {
    played = true
  }

  /**
   * Applies the same rule as the ad classes: null properties leave the current value.
   */
  fun update(props: AdBreakInit) {
    props.maxDuration?.let { _maxDuration = it.toInt() }
    props.customData?.let { _customData = it }
  }
}
