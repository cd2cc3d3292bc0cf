package com.valsafen.android.api.player.theolive

import events.TheoLiveEvent
import com.valsafen.android.api.event.EventDispatcher
import chat.ChatRepository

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
     * @return The [ChatRepository].
     */
    public fun preloadChannels(channels: List<String>): ChatRepository

    /**
     * Go to the live point.
     */
    public fun goLive()
}
