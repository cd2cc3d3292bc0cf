/*
 * Holds the discovery base URLs that DistributionEntry tries, and decides which response format a
 * request URL uses.
 */
package com.valsafen.android.internal.theolive.utils

import java.net.URL

internal object DiscoveryUrls {
  /** The discovery service; the setting valsafen.discovery.url points it elsewhere. */
  private val DISCOVERY_URL = System.getProperty("valsafen.discovery.url") ?: "https://discovery.stream-service.example/v2/"
  /**
   * Both public URLs are built from the same base, so setting the system property moves both
   * publication and distribution lookups together.
   */
  val THEOLIVE_API_V2_URL = DISCOVERY_URL + "distributions/"
  val THEOLIVE_API_URL = DISCOVERY_URL + "publications/"
  private const val THEOLIVE_API_DEV_V2_URL = "https://discovery.stream-staging.example/v2/distributions/"
  private const val THEOLIVE_API_DEV_URL = "https://discovery.stream-staging.example/v2/publications/"
  private const val THEOLIVE_API_MOCK_URL = "https://cdn.player-vendor.example/test/discovery/"

  /**
   * True when the path contains distributions or the URL starts with either test prefix; otherwise
   * callers parse the body as a legacy Publication.
   */
  fun isV2DiscoveryUrl(url: URL): Boolean {
    return url.path.contains("distributions")
      || url.toString().startsWith(THEOLIVE_API_MOCK_URL)
      || url.toString().startsWith("https://gateway.dev.insertion-service.example/discovery/")
  }
}
