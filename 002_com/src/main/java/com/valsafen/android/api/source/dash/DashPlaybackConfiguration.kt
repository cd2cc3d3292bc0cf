package com.valsafen.android.api.source.dash

/**
 * Null means the option is left unset, which differs from an explicit false.
 */
public data class DashPlaybackConfiguration(
    /**
     * Whether the availability window is ignored (default: null).
     */
    public val ignoreAvailabilityWindow: Boolean? = null
) {
    public class Builder {
        private var ignoreAvailabilityWindow: Boolean? = null

        /**
         * Set the ignoreAvailabilityWindow
         */
        public fun ignoreAvailabilityWindow(ignoreAvailabilityWindow: Boolean?): Builder {
            // Passing null clears any earlier value, so the last call always wins.
            this.ignoreAvailabilityWindow = ignoreAvailabilityWindow
            return this
        }

        /**
         * Method to build an instance of [DashPlaybackConfiguration]
         */
        public fun build(): DashPlaybackConfiguration {
            // An unused builder yields the same result as calling the constructor with no
            // arguments.
            return DashPlaybackConfiguration(ignoreAvailabilityWindow)
        }
    }
}
