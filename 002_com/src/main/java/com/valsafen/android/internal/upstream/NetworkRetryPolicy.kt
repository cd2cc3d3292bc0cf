/*
 * Extends media3's default load error policy with retry counts and exponential back-off taken from
 * a NetworkConfiguration. Any missing setting falls back to a freshly built default configuration.
 * Manifest and media loads use the configured maxRetries as their minimum retry count. A text
 * track that has used up its retries is reported to the player and not retried. The retry delay
 * doubles with each error, clamped between the minimum and maximum back-off.
 */
package com.valsafen.android.internal.upstream

import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.internal.player.media3.Media3Player

private const val DEFAULT_MIN_MANIFEST_RETRY_COUNT = 3

private val defaultNetworkConfiguration: NetworkConfiguration by lazy(LazyThreadSafetyMode.NONE) {
    NetworkConfiguration.Builder().build()
}

internal class NetworkRetryPolicy(
    private val player: Media3Player? = null,
    networkConfiguration: NetworkConfiguration? = null,
) : DefaultLoadErrorHandlingPolicy() {
    /**
     * Null leaves the media3 defaults in place, and a count of three for manifests.
     */
    private val maxRetries: Int? = networkConfiguration?.maxRetries
    private val minimumBackOff: Long =
        networkConfiguration?.minimumBackOff ?: defaultNetworkConfiguration.minimumBackOff
    private val maximumBackOff: Long =
        networkConfiguration?.maximumBackOff ?: defaultNetworkConfiguration.maximumBackOff

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        // Overriding based on C.DATA_TYPE values
        return when (dataType) {
            C.DATA_TYPE_MANIFEST -> {
                // Manifest retry count
                if (maxRetries != null && maxRetries < Integer.MAX_VALUE) {
                    maxRetries
                } else {
                    DEFAULT_MIN_MANIFEST_RETRY_COUNT
                }
            }

            C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE -> {
                // Global retry count for media loads
                if (maxRetries != null) {
                    maxRetries
                } else {
                    super.getMinimumLoadableRetryCount(dataType)
                }
            }

            C.DATA_TYPE_MEDIA_INITIALIZATION -> {
                if (maxRetries != null) {
                    maxRetries
                } else {
                    super.getMinimumLoadableRetryCount(dataType)
                }
            }

            C.DATA_TYPE_MEDIA -> {
                if (maxRetries != null) {
                    maxRetries
                } else {
                    super.getMinimumLoadableRetryCount(dataType)
                }
            }

            else -> super.getMinimumLoadableRetryCount(dataType)
        }
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        // The base policy decides whether an error can be retried at all; when it refuses, this
        // policy also refuses, before any text-track handling.
        if (super.getRetryDelayMsFor(loadErrorInfo) == C.TIME_UNSET) return C.TIME_UNSET

        val trackType = loadErrorInfo.mediaLoadData.trackType
        var errorCount = loadErrorInfo.errorCount
        if (trackType == C.TRACK_TYPE_TEXT &&
            errorCount >= getMinimumLoadableRetryCount(loadErrorInfo.mediaLoadData.dataType)
        ) {
            // Retry count exhausted for a text track: report the track error and stop retrying
            val format = loadErrorInfo.mediaLoadData.trackFormat
            if (format != null) {
                player?.errorTextTrack(format)
            }
            return C.TIME_UNSET
        }

        // Example with minimumBackOff 200 and maximumBackOff 30000: an errorCount of 1 shifts by
        // 0, giving 200; 3 gives 800; 10 gives 102400, which is clamped to 30000.
        errorCount--
        return (Util.constrainValue(
            minimumBackOff * (1L shl errorCount),
            minimumBackOff,
            maximumBackOff,
        ))
    }

    override fun onLoadTaskConcluded(loadTaskId: Long) {
    }
}
