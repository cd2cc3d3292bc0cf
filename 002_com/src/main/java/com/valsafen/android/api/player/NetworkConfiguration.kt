/*
 * Immutable retry and HTTP-stack settings that callers can only get from Builder, because the
 * constructor is private. Each builder setter stores one value and returns the same builder, so
 * calls chain, and build copies the current values into a new configuration.
 */
package com.valsafen.android.api.player

/**
 * How the player retries failed requests and which HTTP stack it uses. Back-off times are in
 * milliseconds; the delay doubles with every failure between [minimumBackOff] and [maximumBackOff].
 */
class NetworkConfiguration private constructor(
    val maxRetries: Int?,
    val minimumBackOff: Long,
    val maximumBackOff: Long,
    val useHttpEngine: Boolean,
) {
    class Builder {
        private var maxRetries: Int? = null
        /**
         * Default back-off values apply unless set. With doubling, the delays run 200, 400, 800 ms
         * and onward until they reach the 30 000 ms cap.
         */
        private var minimumBackOff: Long = 200L
        private var maximumBackOff: Long = 30_000L
        /**
         * The HTTP engine is on by default, so callers opt out with false.
         */
        private var useHttpEngine: Boolean = true

        /**
         * The number of retries of a failed request; null leaves it to the player.
         */
        fun maxRetries(maxRetries: Int?) = apply { this.maxRetries = maxRetries }

        fun minimumBackOff(minimumBackOff: Long) = apply { this.minimumBackOff = minimumBackOff }

        fun maximumBackOff(maximumBackOff: Long) = apply { this.maximumBackOff = maximumBackOff }

        /**
         * Whether to use the platform's HTTP engine (or Cronet) when it is available.
         */
        fun useHttpEngine(useHttpEngine: Boolean) = apply { this.useHttpEngine = useHttpEngine }

        /**
         * Every call makes a new instance from the values set so far, so one builder can produce
         * several configurations.
         */
        fun build(): NetworkConfiguration = NetworkConfiguration(maxRetries, minimumBackOff, maximumBackOff, useHttpEngine)
    }
}
