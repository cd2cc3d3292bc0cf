/*
 * Satisfies HespApi with no behaviour: listener registration and goLive are ignored, and queries
 * report not live with no manifest.
 */
package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi
import org.json.JSONObject

internal class NoOpHespApi : HespApi {
  override fun addEventListener(eventListener: HespApi.EventListener) {
  }

  override fun removeEventListener(eventListener: HespApi.EventListener) {
  }

  override fun isLive(): Boolean = false

  override fun getManifest(): JSONObject? = null

  override fun goLive() {
  }
}
