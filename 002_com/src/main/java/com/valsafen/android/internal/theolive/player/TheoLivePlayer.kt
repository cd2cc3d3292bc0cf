/*
 * Exposes a PlayerIntegration through the public TheoLive interface. Every PlaybackEvent the
 * integration emits is re-dispatched to this object's own listeners. The auth token is read and
 * written straight through, goLive is forwarded to the integration's hespApi, and channel
 * preloading returns the integration's Deferred unchanged.
 */
package com.valsafen.android.internal.theolive.player

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.theolive.TheoLive
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.player.PlayerIntegration
import player.events.replies.PlaybackEvent
import kotlinx.coroutines.Deferred

internal class TheoLivePlayer(
  private val theoLive: PlayerIntegration,
) : BaseEventDispatcher<PlaybackEvent>(), TheoLive {

  init {
    // Registered once at construction, so listeners added to this player at any later time still
    // receive the integration's events.
    theoLive.events.addAllEventListener(object: EventListener<PlaybackEvent> {
      override fun handleEvent(event: PlaybackEvent) {
        dispatchEvent(event)
      }
    })
  }

  override var authToken: String?
    get() {
    return theoLive.authToken
  }

    set(value) {
    theoLive.authToken = value
  }

  override fun goLive() {
    theoLive.hespApi.goLive()
  }

  override fun preloadChannels(channelIds: List<String>): Deferred<Unit> {
    return theoLive.preloadPublications(channelIds)
  }
}
