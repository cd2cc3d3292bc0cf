/*
 * Keeps the latest available-bandwidth value in memory and persists it as JSON in SessionStorage,
 * as a map with a single DEFAULT network-type entry. A read loads the persisted value only while
 * the in-memory copy is null, and discards it if it cannot be parsed or is older than an hour. A
 * non-null write always updates memory but reaches storage only once the ten-second throttle has
 * passed. NetworkMetadata pairs a bandwidth with its write time, and NetworkEffectiveType supplies
 * the map keys.
 */
package com.valsafen.android.internal.upstream

import android.app.Application
import android.content.Context
import android.util.Log
import com.valsafen.android.internal.data.SessionStorage
import com.valsafen.android.internal.util.Logger2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

// Name of the [SessionStorage] property the network info is stored in,
// renaming it makes previously stored values unreadable
private const val sessionStorageProperty = "valsafen-stored-network-info-v2"

// How long a stored bandwidth stays valid
internal val bandwidthValidityDuration: Duration = 1.hours

// Minimum time between consecutive writes of the stored network info
internal val writeThrottleInterval: Duration = 10.seconds

internal class BandwidthStore(context: Context) {
    /**
     * Epoch milliseconds of the last persisted write; starting at 0 means the first non-null set
     * is always written.
     */
    private var lastWriteTime: Long = 0
    /**
     * Null means nothing valid has been loaded yet, so each get retries storage until a valid
     * entry is found.
     */
    private var storedBandwidth: Double? = null
    private val sessionStorage: SessionStorage = SessionStorage(context.applicationContext as Application)

    /**
     * A value that fails to decode, is missing, or has expired leaves the cache null, so the next
     * call reads and decodes storage again.
     */
    fun getStoredBandwidth(): Double? {
        if (storedBandwidth == null) {
            val property = sessionStorage.getProperty(sessionStorageProperty)
            if (property != null) {
                val stored = try {
                    Json.decodeFromString(
                        MapSerializer(NetworkEffectiveType.serializer(), NetworkMetadata.serializer()),
                        property
                    )
                } catch (error: Exception) {
                    if (Logger2.isTagEnabled("THEO_HTTP")) {
                        val message = "Error while reading stored bandwidth: ${error.message}"
                        Log.e("THEO_HTTP", message, error)
                        Logger2.dispatchLog(Log.ERROR, "THEO_HTTP", message)
                    }
                    null
                }

                // Only the DEFAULT entry is consulted, even if the stored map holds other network
                // types.
                val connectionMetadata = stored?.get(NetworkEffectiveType.DEFAULT);
                if (connectionMetadata != null && !connectionMetadata.hasExpired()) {
                    storedBandwidth = connectionMetadata.availableBandwidth;
                }
            }
        }

        return storedBandwidth;
    }

    /**
     * Null values are ignored and clear neither memory nor storage. Example: a set at time T
     * persists, a set at T+5s only updates memory, and a set at T+11s persists again.
     */
    fun setStoredBandwidth(value: Double?) {
        if (value != null) {
            storedBandwidth = value
            val now = System.currentTimeMillis()
            val msSinceLastWrite = now - lastWriteTime;
            // The comparison is strict, so a write exactly ten seconds after the previous one is
            // skipped.
            if ((msSinceLastWrite.milliseconds > writeThrottleInterval) ) {
                val connectionMetadata = NetworkMetadata(value, now)
                // Each persisted write replaces the whole stored map with this single DEFAULT
                // entry.
                val store = mapOf(NetworkEffectiveType.DEFAULT to connectionMetadata)

                sessionStorage.setProperty(
                    sessionStorageProperty,
                    Json.encodeToString(
                        MapSerializer(
                            NetworkEffectiveType.serializer(),
                            NetworkMetadata.serializer()
                        ), store
                    )
                )

                lastWriteTime = now
            }
        }
    }

    @Serializable
    @SerialName("com.valsafen.android.internal.upstream.AvailableBandwidth.NetworkMetadata")
    data class NetworkMetadata (
        val availableBandwidth: Double?,
        val storedTimestamp: Long,
    ) {
        /**
         * Expired when the bandwidth is null or its age exceeds one hour; an age of exactly one
         * hour, or a negative age from a clock set back, still counts as valid.
         */
        fun hasExpired(): Boolean {
            return !(availableBandwidth != null && (System.currentTimeMillis() - storedTimestamp).milliseconds <=
                    bandwidthValidityDuration)
        }
    }

    /**
     * The short serial names become the JSON map keys, so renaming them makes existing stored
     * entries unreadable.
     */
    @Serializable
    @SerialName("com.valsafen.android.internal.upstream.AvailableBandwidth.NetworkEffectiveType")
    enum class NetworkEffectiveType {
        // Effective network types, serialized by their short names
        @SerialName("4g")
        FOUR_G,
        @SerialName("3g")
        THREE_G,
        @SerialName("2g")
        TWO_G,
        @SerialName("slow-2g")
        SLOW_TWO_G,
        @SerialName("default")
        DEFAULT,
    }
}
