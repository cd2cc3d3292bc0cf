/*
 * Immutable picture-in-picture settings. The private constructor means instances come only from
 * Builder.build, which passes the builder's current flag.
 */
package com.valsafen.android.api.pip

/**
 * Picture-in-picture settings of the player.
 */
class PipConfiguration private constructor(
    /**
     * Whether the player enters picture-in-picture by itself when the user leaves the activity.
     */
    val canStartAutomatically: Boolean,
) {
    class Builder {
        /**
         * Defaults to false, so automatic start stays off unless canStartAutomatically(true) is
         * called before build.
         */
        private var canStartAutomatically: Boolean = false

        fun canStartAutomatically(canStartAutomatically: Boolean) = apply { this.canStartAutomatically = canStartAutomatically }

        fun build(): PipConfiguration = PipConfiguration(canStartAutomatically)
    }
}
