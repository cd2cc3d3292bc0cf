/*
 * Requires a name and accountId, while the token, director URL and WebRTC options may be null.
 */
package com.valsafen.android.api.theolive

data class EndpointMillicastSource(
  val name: String,
  val accountId: String,
  val subscriberToken: String?,
  val directorUrl: String?,
  val webrtc: WebRTCOptions?
)
