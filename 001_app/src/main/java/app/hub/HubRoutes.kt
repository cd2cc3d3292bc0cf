/*
 * Maps each hub to the route string its analytics events carry, and exposes a channel's playback
 * info under the id the shell keys playback changes by.
 */
package app.hub

import app.model.ChannelPlaybackInfo

/** The hub screens of the shell (Home, league zone, guide); the same enum as [HubKind]. */
typealias HubScreen = HubKind

/** Where a playback was launched from, as the analytics events name the hub. */
val HubKind.route: String
    get() = when (this) {
        HubKind.Home -> "home"
        HubKind.MILB -> "milb_zone"
        HubKind.EPG -> "epg"
    }

/** The channel's id, as the shell keys playback changes by it. */
internal val ChannelPlaybackInfo.id: Long get() = channelId
