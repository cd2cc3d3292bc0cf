/*
 * Only getters are declared, so callers can read a channel but never change it.
 */
package com.valsafen.android.api.player.theolive

/**
 * A low-latency live channel.
 */
interface Channel {
    val id: String
    val name: String

    /**
     * The URL the channel is played from, or null when it is not known yet.
     */
    val url: String?
}
