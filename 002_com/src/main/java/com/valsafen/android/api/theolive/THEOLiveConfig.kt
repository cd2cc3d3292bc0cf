/*
 * Declares session, analytics and discovery settings, with a fluent Builder. Each setter changes a
 * private field and returns the same builder for chaining, and build copies the current values
 * into an internal model.
 */
package com.valsafen.android.api.theolive

import com.valsafen.android.internal.theolive.model.TheoLiveConfigModel

interface THEOLiveConfig {
  val externalSessionId: String?
  val analyticsDisabled: Boolean
  val discoveryUrl: String?

  class Builder(
    private var externalSessionId: String? = null,
    private var analyticsDisabled: Boolean = false,
    private var discoveryUrl: String? = null,
  ) {
    fun externalSessionId(sessionId: String): Builder {
      this.externalSessionId = sessionId
      return this
    }

    fun discoveryUrl(url: String): Builder {
      this.discoveryUrl = url
      return this
    }

    // Returns the internal model rather than a THEOLiveConfig; fields never set keep their
    // constructor defaults, and analyticsDisabled can only be set through the constructor.
    fun build(): TheoLiveConfigModel {
      return TheoLiveConfigModel(
        externalSessionId,
        analyticsDisabled,
        discoveryUrl
      )
    }
  }
}
