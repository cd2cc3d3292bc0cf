/*
 * Fetches one distribution description from a series of discovery services and caches it as a
 * Deferred that callers await. Construction starts the fetch at once through update, which
 * launches a coroutine that tries each base URL in order and keeps the first good answer. A
 * completion handler flags failures. await and cancel restart the fetch when the last attempt
 * failed or is over an hour old. update resets isError, creationTime and result together.
 */
package com.valsafen.android.internal.theolive.utils

import android.net.Uri
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.theolive.model.channel.Distribution
import com.valsafen.android.internal.theolive.model.channel.DistributionNotFoundException
import com.valsafen.android.internal.theolive.model.channel.Publication
import com.valsafen.android.internal.theolive.model.channel.mapToDistribution
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter
import java.io.IOException
import java.net.URL
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class DistributionEntry(
  val distributionId: String,
  private val network: DefaultNetwork,
  val config: THEOLiveConfig,
  private val deviceType: String,
  val headers: Map<String, String>,
  val profile: String?,
  private val scope: CoroutineScope,
) {

  /**
   * Replaced on every update; it is always set before use because init calls update.
   */
  private lateinit var result: Deferred<Distribution>
  private var creationTime = TimeSource.Monotonic.markNow()
  private var isError: Boolean = false

  init {
    update()
  }

  /**
   * Cancellation also completes the Deferred with a non-null Throwable, so a cancelled fetch is
   * flagged like a failed one and is restarted by the next await.
   */
  private fun onCompletion(e: Throwable?) {
    if (e != null) {
      isError = true
    }
  }

  private suspend fun fetchDistribution(
    id: String,
    baseUrl: String,
    headers: Map<String, String>,
    params: Map<String, String>,
  ): Distribution {
    Logger2.debug("THEO_Live") { "fetchDistribution id $id" }
    // Example: id abc with deviceType android turns a publications base into the path
    // publications/abc with deviceType, osName and sdkType as query parameters.
    val url = URL(
      Uri.parse(baseUrl)
        .buildUpon()
        .appendPath(id)
        .apply {
          params.forEach { (key, value) ->
            appendQueryParameter(key, value)
          }
        }
        .build()
        .toString()
    )
    network.createInterceptableRequest(
      method = "GET",
      url = url,
      headers = headers.toMutableMap(),
    ).use { request ->
      return try {
        Logger2.debug("THEO_Live") { "fetching from $url" }
        val result = request.open()
        // Any status other than 200 becomes DistributionNotFoundException, so update's loop moves
        // on to the next base URL.
        if (result.status != 200) {
          throw DistributionNotFoundException()
        }
        // v2 bodies decode directly into a Distribution; other bodies decode as a Publication and
        // are mapped to one.
        val distribution = result.getBody().decodeToString().let { json ->
          if (DiscoveryUrls.isV2DiscoveryUrl(request.url)) {
            JsonConverter.fromJson(json, Distribution::class.java)
          } else {
            val publication = JsonConverter.fromJson(json, Publication::class.java)
            publication.mapToDistribution()
          }
        }
        // Propagate the distribution's target latency to its endpoints
        for (endpoint in distribution.endpoints) {
          endpoint.targetLatency = distribution.targetLatency
        }
        distribution
      } catch (error: IOException) {
        throw DistributionNotFoundException()
      }
    }
  }

  /**
   * After a failure, or once 60 minutes have passed, the caller waits on a freshly started fetch
   * instead of the old result.
   */
  suspend fun await(): Distribution {
    if (isError || (creationTime.elapsedNow() > 60.minutes)) {
      update()
    }
    return result.await()
  }

  /**
   * Applies the same refresh check as await, so a new fetch is started and then cancelled. The
   * cancellation sets isError, so the next await starts over.
   */
  fun cancel() {
    if (isError || (creationTime.elapsedNow() > 60.minutes)) {
      update()
    }
    result.cancel()
  }

  fun getDeviceType() = deviceType

  fun update() {
    isError = false
    creationTime = TimeSource.Monotonic.markNow()
    val result = scope.async {
      // Order matters: a configured discoveryUrl comes first, then the publications base, then the
      // distributions base. A null or empty config value is skipped.
      val urls = buildList<String> {
        if (!config.discoveryUrl.isNullOrEmpty()) {
          add(config.discoveryUrl!!)
        }
        add(DiscoveryUrls.THEOLIVE_API_URL)
        add(DiscoveryUrls.THEOLIVE_API_V2_URL)
      }
      // Chromecast identifies as a web SDK without osName. All other device types send osName
      // android and sdkType native. profile is added only when it is non-null.
      val params = if (deviceType == "chromecast") {
        buildMap<String, String>(3) {
          put("deviceType", deviceType)
          put("sdkType", "web")
          profile?.let { put("profile", it) }
        }
      } else {
        buildMap<String, String>(4) {
          put("deviceType", deviceType)
          put("osName", "android")
          put("sdkType", "native")
          profile?.let { put("profile", it) }
        }
      }
      for (url in urls) {
        try {
          return@async fetchDistribution(
            id = distributionId,
            baseUrl = url,
            headers = headers,
            params = params,
          )
        } catch (error: DistributionNotFoundException) {
          // Continue to next url
        }
      }
      // Reached only when every URL threw DistributionNotFoundException. Failing the Deferred sets
      // isError through onCompletion.
      throw DistributionNotFoundException()
    }
    this@DistributionEntry.result = result
    // Attached after result is assigned; if the Deferred has already finished, the handler runs
    // immediately.
    result.invokeOnCompletion(::onCompletion)
  }
}
