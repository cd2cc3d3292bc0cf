/*
 * Base class for ads from a custom integration, holding the id, skip offset and custom data behind
 * read-only properties. Subclasses call update from their init blocks and override it to fill
 * their own fields.
 */
package com.valsafen.android.internal.ads.custom

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

abstract class CustomAd(
  override val customIntegration: String,
  val adBreak: CustomAdBreak
) : Ad {

  override val integration: AdIntegrationKind
    get() = AdIntegrationKind.CUSTOM

  private val _companions: MutableList<CompanionAd> = mutableListOf()

  private var _customData: Any? = null

  private var _id = ""

  /**
   * Stays -1 until an AdInit supplies skipOffset.
   */
  private var _skipOffset = -1

  var played = false

  var progress = 0.0

  override val companions: List<CompanionAd>
    get() = _companions

  override val customData: Any?
    get() = _customData

  override val id: String
    get() = _id

  override val skipOffset: Int
    get() = _skipOffset

  abstract override val type: String

  /**
   * Only non-null properties are applied, so a partial AdInit keeps earlier values and no field
   * can be cleared back to null.
   */
  open fun update(props: AdInit) {
    props.id?.let { _id = it }
    props.skipOffset?.let { _skipOffset = it.toInt() }
    props.customData?.let { _customData = it }
  }
}
