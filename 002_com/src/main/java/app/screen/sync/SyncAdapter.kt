/*
 * Turns sync messages from a connected sender into app or player actions, with the behaviour
 * picked per instance by the variant given at construction. The adapter setters store their
 * adapter in the shared adapter field only when the variant matches, and always pass it on to the
 * base class. receive first lets the base class handle every message, then dispatches on the
 * message's exact runtime class: variant 0 starts videos through the app adapter, variant 1 drives
 * the player, and other variants do nothing more. For variant 1 the adapter must be set before
 * messages arrive for anything beyond logging.
 */
package app.screen.sync

import android.content.Context
import android.util.Log
import app.belsario.AppAdapter
import app.belsario.Defaults
import app.belsario.PlayerAdapterHandler
import app.video.TrackInfo
import app.video.VideoInfo
import cast.ListenerHost
import events2.BaseMessage
import events2.MediaList
import events2.PauseMessage
import events2.PlayMessage
import events2.SeekMessage
import events2.SetActiveTracksMessage
import events2.SkipNextMessage
import events2.SkipPrevMessage
import events2.StartVideoMessage
import events2.StopMessage
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

/**
 * Sync client whose role is chosen by [variant]: 0 handles app-level messages through an
 * [AppAdapter], 1 forwards playback commands to a [PlayerAdapter], 2 only wraps listeners.
 */
class SyncAdapter(context: Context, config: SessionConfig, val variant: Int) :
    AdapterBase(context, config) {
    // Holds an AppAdapter for variant 0 or a PlayerAdapter for variant 1
    var adapter: Any? = null

    // Variant 2 keeps the connected senders here, by sender id
    var requestMap: ConcurrentHashMap<String, Any>? = null

    /**
     * Only variant 0 keeps the app adapter in the adapter field, where receive later reads it back
     * to handle START_VIDEO; other variants just hand it to the base class.
     */
    override fun setAppAdapter(appAdapter: AppAdapter) {
        when (variant) {
            0 -> {
                Logger2.log("VZBSDK_AppAdapterExtension", "SET_APP_ADAPTER called with adapter = $appAdapter")
                adapter = appAdapter
                super.setAppAdapter(appAdapter)
            }
            else -> super.setAppAdapter(appAdapter)
        }
    }

    /**
     * Only variant 1 keeps the player adapter; in every variant the VideoInfo goes to the base
     * class unchanged.
     */
    override fun setPlayerAdapter(variableInfo: VideoInfo, playerAdapter: PlayerAdapter) {
        when (variant) {
            1 -> {
                Logger2.log("VZBSDK_BaseSyncReceiverClient", "SET_PLAYER_ADAPTER called with adapter = $playerAdapter")
                adapter = playerAdapter
                super.setPlayerAdapter(variableInfo, playerAdapter)
            }
            else -> super.setPlayerAdapter(variableInfo, playerAdapter)
        }
    }

    /**
     * Variants 0 and 2 wrap the callback in a ListenerWrapper before the base class registers it;
     * any other variant passes the callback through as given.
     */
    override fun onConnect(dependencies: ListenerHost?, listener: ExtensionCallback) {
        when (variant) {
            0 -> {
                val wrappedListener = ListenerWrapper(this, listener, false)
                super.onConnect(dependencies, wrappedListener)
            }
            2 -> super.onConnect(dependencies, ListenerWrapper(6, this, listener, false))
            else -> super.onConnect(dependencies, listener)
        }
    }

    /**
     * For variant 1 the stored adapter is cleared before the base class runs, so later player
     * messages are only logged until setPlayerAdapter is called again; the flag itself is only
     * forwarded.
     */
    override fun resetPlayerAdapter(shouldClearVideo: Boolean) {
        when (variant) {
            1 -> {
                Logger2.log("VZBSDK_BaseSyncReceiverClient", "RESET_PLAYER_ADAPTER called with shouldClearVideo $shouldClearVideo")
                adapter = null
                super.resetPlayerAdapter(shouldClearVideo)
            }
            else -> super.resetPlayerAdapter(shouldClearVideo)
        }
    }

    /**
     * The base class sees each message first, whatever its type. Dispatch compares exact classes
     * with ==, so a subclass of a handled message type matches no branch and gets no extra
     * handling.
     */
    override fun receive(message: BaseMessage) {
        val currentVariant = variant
        super.receive(message)
        when (currentVariant) {
            0 -> {
                val type = message.javaClass
                // Variant 0 acts only on StartVideoMessage; every other message ends here once the
                // base class has handled it.
                if (type != StartVideoMessage::class.java) { return; }
                val startMessage = message as StartVideoMessage
                val info = MediaList(startMessage, 28).toVideoInfo()
                val appAdapter = this.adapter as BelsarioAppAdapter?
                if (appAdapter != null) {
                    val title = info.title
                    val posMs = startMessage.positionMs
                    Logger2.info("VZBSDK_AppAdapter", "Invoked onStart with video = $title at position $posMs")
                    Log.i("BallyBelsarioAppAdapter", "onStart guid=${info.guid} positionMs=$posMs")
                    val app = appAdapter.appRef.app
                    // If the app is not available yet, the request is stored as pendingRequest
                    // instead of being dropped; only one is kept, so a later START_VIDEO replaces
                    // an earlier queued one.
                    if (app != null) {
                        app.controller.startVideo(info, posMs)
                    } else {
                        Log.i("BallyBelsarioAppAdapter", "onStart: app not ready, queuing request")
                        appAdapter.pendingRequest = PendingRequest(info, posMs)
                    }
                }
                // The current guid is recorded even when no app adapter is set, so it follows
                // every START_VIDEO received.
                AuthClient.getInstance().currentGuid = info.guid
                Logger2.debug("VZBSDK_AppAdapterExtension", "Received START_VIDEO message " + MediaList(startMessage, 28))
            }
            1 -> {
                // Each branch below returns after logging, so at most one handler runs per
                // message; message types not listed reach the final return with no extra handling.
                if (message.javaClass == PlayMessage::class.java) {
                    message as PlayMessage
                    val playerAdapter = adapter as PlayerAdapter?
                    if (playerAdapter != null) {
                        playerAdapter.player.resume()
                    }
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "PLAY called ${MediaList(message, 28)}")
                    return
                }
                if (message.javaClass == PauseMessage::class.java) {
                    message as PauseMessage
                    val playerAdapter = adapter as PlayerAdapter?
                    if (playerAdapter != null) {
                        playerAdapter.player.pause()
                    }
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "PAUSE called ${MediaList(message, 28)}")
                    return
                }
                if (message.javaClass == SeekMessage::class.java) {
                    message as SeekMessage
                    val playerAdapter = adapter as PlayerAdapter?
                    val positionMs = message.positionMs
                    if (playerAdapter != null) {
                        // The message carries milliseconds but seekTo is given seconds as a
                        // Double, so for example 90500 ms becomes 90.5.
                        val positionSec = positionMs / 1e3
                        playerAdapter.player.seekTo(positionSec)
                    }
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "SEEK called ${MediaList(message, 28)} with position $positionMs")
                    return
                }
                // Skip requests are only logged and cause no player action.
                if (message.javaClass == SkipNextMessage::class.java) {
                    message as SkipNextMessage
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "SKIP NEXT called ${MediaList(message, 28)}")
                    return
                }
                if (message.javaClass == SkipPrevMessage::class.java) {
                    message as SkipPrevMessage
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "SKIP PREV called ${MediaList(message, 28)}")
                    return
                }
                if (message.javaClass == StopMessage::class.java) {
                    message as StopMessage
                    val reason = message.reason
                    // The reason is only inspected; every stop is handled the same way
                    when (reason) {
                        "stop_implicit" -> {
                        }
                        "stop_by_user" -> {
                        }
                    }

                    // With an adapter present, the shared PlayerAdapterHandler from Defaults is
                    // reset before the adapter's onStop callback runs; onStop is optional, so a
                    // null callback skips that step.
                    val playerAdapter = adapter as PlayerAdapter?
                    if (playerAdapter != null) {
                        (Defaults.tertiaryLazy.value as PlayerAdapterHandler).reset()

                        playerAdapter.onStop?.invoke()
                    }
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "STOP called ${MediaList(message, 28)} with reason $reason")
                    return
                }
                if (message.javaClass == SetActiveTracksMessage::class.java) {
                    message as SetActiveTracksMessage
                    // Only kind 1 track messages are handled; any other kind returns without
                    // logging.
                    if (message.kind != 1) return
                    val route = MediaList(message, 28)
                    val tracks = message.tracks
                    // A missing tracks field gives a null list rather than an empty one, and the
                    // final log line prints it as null.
                    val trackList = if (tracks != null) MediaList.fromList(tracks) else null
                    val playerAdapter = adapter as PlayerAdapter?
                    if (playerAdapter != null) {
                        // With an adapter set, a null or empty track list is logged as no
                        // selection.
                        if (trackList == null || trackList.size <= 0) {
                            Log.i("BallyPlayerAdapter", "onSelectActiveTrackInfo: null")
                        } else {
                            // Only the first entry is read, cast to TrackInfo and logged; no track
                            // is applied to the player here.
                            val trackInfo = trackList[0] as TrackInfo
                            Log.i("BallyPlayerAdapter", "onSelectActiveTrackInfo: $trackInfo")
                        }
                    }
                    Logger2.log("VZBSDK_BaseSyncReceiverClient", "SET ACTIVE TRACKS called $route tracks $trackList")
                    return
                }
                return
            }
            else -> {
                // Variant 2 and any other value add no handling beyond what the base class already
                // did.
                return
            }
        }
    }
}
