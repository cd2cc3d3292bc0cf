/*
 * Result of getServerTimeMs: when the request was issued, its round trip, and the server's
 * reported time.
 */
package com.valsafen.android.internal.hesp

import kotlin.time.Duration

data class ServerTimes(
  val now: Duration,
  val rtt: Duration,
  val timeOnTimeSource: Duration,
)
