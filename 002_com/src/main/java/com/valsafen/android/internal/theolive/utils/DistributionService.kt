/*
 * Keeps one DistributionEntry per distribution id. All entries share a single coroutine scope, and
 * its SupervisorJob stops one failed fetch from cancelling the others.
 */
package com.valsafen.android.internal.theolive.utils

import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class DistributionService(
  private val network: DefaultNetwork,
  private val config: THEOLiveConfig,
) {

  /**
   * Fetches run on Dispatchers.Default rather than the caller's thread; nothing in this class
   * cancels the scope.
   */
  private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
  private val map = mutableMapOf<String, DistributionEntry>()

  fun getDistribution(
    id: String,
    headers: Map<String, String> = mapOf(),
    deviceType: String,
    profile: String?,
  ): DistributionEntry {
    // Only the device type is compared. A repeat call with the same id and device type returns the
    // cached entry even if its headers or profile differ.
    val distributionEntry = map[id]
    // When the awaited distribution has a different device type,
    // it will be replaced
    if (null == distributionEntry || distributionEntry.getDeviceType() != deviceType) {
      Logger2.debug("THEO_Live") { "Creating DistributionEntry for id $id" }
      return DistributionEntry(id, network, config, deviceType, headers, profile, scope).also {
        map[id] = it
      }
    }
    return distributionEntry
  }
}
