/*
 * A non-linear custom ad that adds click-through and resource URIs. Both stay empty strings until
 * an AdInit provides them. The init block applies props through this update, which runs the base
 * update first.
 */
package com.valsafen.android.internal.ads.custom

import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.NonLinearAd

class CustomNonLinearAd(
  integration: String,
  adBreak: CustomAdBreak,
  props: AdInit
) : CustomAd(integration, adBreak), NonLinearAd {

  private var _clickThrough: String = ""

  private var _resourceURI: String = ""

  init {
    update(props)
  }

  override val clickThrough: String
    get() = _clickThrough

  override val resourceURI: String
    get() = _resourceURI

  override val type: String
    get() = "nonlinear"

  override fun update(props: AdInit) {
    super.update(props)
    props.clickThrough?.let { _clickThrough = it }
    props.resourceURI?.let { _resourceURI = it }
  }
}
