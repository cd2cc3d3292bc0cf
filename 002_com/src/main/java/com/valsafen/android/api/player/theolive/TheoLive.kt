package com.valsafen.android.api.player.theolive

import player.events.replies.PlaybackEvent as TheoLiveEvent
import com.valsafen.android.api.event.EventDispatcher
import kotlinx.coroutines.Deferred

/**
 * TheoLive integration.
 */
public interface TheoLive: EventDispatcher<TheoLiveEvent> {

    /**
     * The authentication token.
     */
    public var authToken: String?

    /**
     * Preloads one or more channels.
     *
     * @param channels List of channel names.
     * @return A [Deferred] that completes once the channels are preloaded.
     */
    public fun preloadChannels(channels: List<String>): Deferred<Unit>

    /**
     * Go to the live point.
     */
    public fun goLive()
}
