/*
 * Wraps one AbrStrategyType in an immutable configuration that only its Builder can create, since
 * the constructor is private. The builder starts at BANDWIDTH, and each build() returns a new
 * object.
 */
package com.valsafen.android.api.abr

/**
 * How the player picks qualities.
 */
class AbrStrategyConfiguration private constructor(val type: AbrStrategyType) {
    class Builder {
        private var type: AbrStrategyType = AbrStrategyType.BANDWIDTH

        fun setType(type: AbrStrategyType) = apply { this.type = type }

        fun build(): AbrStrategyConfiguration = AbrStrategyConfiguration(type)
    }
}
