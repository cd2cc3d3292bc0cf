/*
 * Carries a nullable flag telling whether a channel's insights are enabled.
 */
package com.valsafen.android.internal.theolive.model.channel

data class ChannelInsights(
    val enabled: Boolean?
)
