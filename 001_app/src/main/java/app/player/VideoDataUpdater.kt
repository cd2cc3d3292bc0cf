/*
 * Prepares and starts playback of the item held in the mutable state: it resolves its URL and
 * source, builds Mux analytics metadata and passes everything to the playback controller. A
 * viewer-count fetch for the item can start concurrently and is awaited only after the metadata
 * work, so the network call overlaps it. Metadata goes to the builder shared through the
 * controller. A call with no monitor yet creates the Mux THEOplayer monitor from the registered
 * view, while later calls update it in place. The awaited count then decides the seek offset
 * passed to play.
 */
package app.player

import analytics.mux.MuxMetadataBuilder
import analytics.mux.MuxVideoMetadata
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import app.chart.ItemUrlResolver
import app.chart.resolveSource
import app.chat.ClerkAuthRepository
import app.model.Authenticated
import app.model.ContentItem
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.theoplayer.MuxStatsSDKTHEOPlayer
import com.valsafen.android.api.ValsaFenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.updateVideoData(
    playerHolder: PlayerViewModel,
    isNextItemFetched: Boolean,
    isSimpleHls: Boolean,
    muxDataManager: PlaybackController2,
    func: () -> Unit,
    currentItem: MutableState<ContentItem?>,
) {
    // With no current item nothing runs, not even the viewer-count fetch.
    val contentItem = currentItem.value ?: return
    val playUrl: String? = ItemUrlResolver.findDisplayName(contentItem)
    val playbackSource = resolveSource(contentItem)
    // True only for a final, replayable item whose next item isn't fetched yet; it also blocks the
    // viewer-based seek further down.
    val isSeek: Boolean =
        contentItem.isFinal && contentItem.isReplayable && !isNextItemFetched
    val shouldFetchNextItem = !isNextItemFetched && !contentItem.isChannel && isSimpleHls

    // Launched as a child of the receiver scope before the first suspension, so it runs while the
    // session lookup and metadata update proceed.
    val nextItemDeferred = if (shouldFetchNextItem) {
        async { fetchNextItemAction(playerHolder, contentItem) }
    } else null

    // A DAI ad source may continue with no URL, and play then receives an empty string.
    if ((playUrl.isNullOrBlank()) && playbackSource !is DaiAdSource) {
        Log.e("PLAYER_ROUTE", "No playable url for item=${contentItem.id}")
        return
    }

    // Takes just the current session state from the flow, suspending until one is emitted.
    val sessionState = playerHolder.authRepository.sessionStates.first()
    // The presence of milbLevel selects the MiLB variant of the id, title, player name, brand and
    // home team.
    val cdOrGdIsNotNull = contentItem.milbLevel != null

    val isSignedIn = sessionState is Authenticated
    val raw = contentItem.id
    // substringAfterLast returns the whole string when there is no underscore. Examples: id
    // "game_12345" gives "Milb12345", uuid "linear_abc" gives "Linearabc", and no uuid with id
    // "ch_7" gives "Linear7".
    val id = if (cdOrGdIsNotNull) {
        val baseId = if (contentItem.isProspect) contentItem.saveProgramId else raw
        "Milb${baseId.substringAfterLast('_')}"
    } else {
        val rawUuid = contentItem.uuid
        val fallbackId = raw.substringAfterLast('_')
        "Linear${rawUuid?.removePrefix("linear_") ?: fallbackId}"
    }
    // For MiLB a missing abbreviation becomes TBD, for example "MiLB TBD @ BOS".
    val videoTitle = if (!cdOrGdIsNotNull) {
        contentItem.channelName ?: contentItem.title
    } else {
        val away = contentItem.awayTeamAbbr ?: "TBD"
        val home = contentItem.homeTeamAbbr ?: "TBD"
        "MiLB $away @ $home"
    }
    val playerName = if (cdOrGdIsNotNull) "milb zone" else "linear"
    val brand = if (cdOrGdIsNotNull) {
        "milb"
    } else {
        // A blank brand becomes null, and any casing of "milb" is normalised to "milb".
        contentItem.brandName?.let {
            if (it.isBlank()) null
            else if (it.equals("milb", ignoreCase = true) || it == "MiLB") "milb" else it
        }
    }
    val viewerUserId = (sessionState as? Authenticated)?.globalId
    val shouldLogMetadata = false
    // Only MiLB items report a home team; it goes to both the metadata and customData7.
    val homeTeamId = if (cdOrGdIsNotNull) contentItem.homeTeamId?.toString() else null

    val next = cdOrGdIsNotNull.let {
        MuxVideoMetadata(
            videoId = id,
            videoTitle = videoTitle,
            playerName = playerName,
            subPropertyId = brand,
            viewerUserId = viewerUserId,
            isWatchParty = shouldLogMetadata,
            isUserLoggedIn = isSignedIn,
            mvIndex = null,
            mvConfig = null,
            homeTeamId = homeTeamId,
            referralCode = null,
            isVod = !contentItem.isLive
        )
    }
    val metadataBuilder = muxDataManager.muxMetadataBuilder
    val current = metadataBuilder.videoMetadata
    // A blank title, or a signed-in session without a globalId, skips every Mux update, but
    // playback below still starts.
    if (videoTitle.isNullOrBlank()) {
        Log.w("MuxDataManager", "updateVideoData: videoTitle is blank, skipping")
    } else {
        if (isSignedIn && viewerUserId == null) {
            Log.w("MuxDataManager", "updateVideoData: logged in but viewerUserId is null, skipping")
        } else {
            // When the new metadata equals what the builder last stored, nothing is sent to Mux.
            if (next != current) {
                val player = metadataBuilder.player
                // There is no monitor yet, so one is created from the registered view, which must
                // be a ValsaFenView to supply the context.
                if (player == null) {
                    val ref = metadataBuilder.playerRef
                    val viewObj = ref?.get()

                    if (viewObj is ValsaFenView) {
                        val ctx = viewObj.context

                        val cd = CustomData().apply {
                            customData1 = shouldLogMetadata.toString()
                            customData2 = "bsl_androidtv"
                            customData3 = isSignedIn.toString()
                            customData4 = null
                            customData5 = null
                            customData7 = homeTeamId
                            customData8 = null
                            customData10 = metadataBuilder.getMixpanelProperties()
                        }
                        // Kept on the builder so that the update branch can change this same
                        // object on later calls.
                        metadataBuilder.customData = cd

                        metadataBuilder.player = MuxStatsSDKTHEOPlayer(
                            ctx,
                            viewObj,
                            playerName,
                            CustomerData(
                                metadataBuilder.buildPlayerData(next),
                                MuxMetadataBuilder.buildVideoData(next),
                                null
                            ).apply {
                                customData = cd
                            }
                        )

                        // Reports the default display size in pixels, and is skipped if the
                        // service is not a WindowManager.
                        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                        wm?.let {
                            val size = Point()
                            it.defaultDisplay.getSize(size)
                            metadataBuilder.player?.setScreenSize(size.x, size.y)
                        }

                        metadataBuilder.player?.setPlayerView(viewObj)

                        // Once the player is set, later calls take the update branch; the view
                        // reference is dropped after use.
                        metadataBuilder.videoMetadata = next
                        metadataBuilder.playerRef = null
                    } else {
                        Log.w("MuxDataManager", "updateVideoData: No player view registered")
                    }
                } else {
                    val newPlayerData = metadataBuilder.buildPlayerData(next)
                    val newVideoData = MuxMetadataBuilder.buildVideoData(next)

                    // Changed in place, and if no custom data was stored these values are not set.
                    val cd = metadataBuilder.customData
                    cd?.let {
                        it.customData1 = shouldLogMetadata.toString()
                        it.customData2 = "bsl_androidtv"
                        it.customData3 = isSignedIn.toString()
                        it.customData4 = null
                        it.customData5 = null
                        it.customData7 = homeTeamId
                        it.customData8 = null
                        it.customData10 = metadataBuilder.getMixpanelProperties()
                    }

                    val prev = metadataBuilder.videoMetadata
                    prev?.let {
                        // A video change is signalled only when a previous record exists and its
                        // id differs, such as on a channel switch. Other changes only update the
                        // customer data.
                        if (prev.videoId != id) {
                            val dto = CustomerVideoData().apply {
                                videoId = id
                                this.videoTitle = videoTitle
                                videoStreamType = if (!contentItem.isLive) "on_demand" else "live"
                            }
                            player.videoChange(dto)
                        }
                    }

                    player.updateCustomerData(newPlayerData, newVideoData)
                    metadataBuilder.videoMetadata = next
                }
            }
        }
    }
    // Null when no fetch was started.
    val nextViewersCount = nextItemDeferred?.await()
    var seekTimeInSeconds: Double? = null
    var seekTimeMs: Double? = null

    // A seek happens only for a positive viewer count and when isSeek is false.
    val hasNextViewers =
        nextViewersCount != null && nextViewersCount > 0 && !isSeek
    if (hasNextViewers) {
        val seekRange = getSeekRange(contentItem)
        val isReplayable = contentItem.isPlayable()

        // With no seek range and an item that isn't playable, the count itself is used as the seek
        // position in seconds.
        if (seekRange == null && !isReplayable) {
            seekTimeInSeconds = nextViewersCount.toDouble()
        } else {
            // The start time falls back to the seek range's first value, then to zero. The result
            // is elapsed seconds minus the count, floored at zero: a start 600000 ms ago with a
            // count of 30 gives 600 − 30 = 570.
            val calculated: Double =
                (contentItem.startTime ?: seekRange?.first ?: 0L).let {
                    val startDuration = System.currentTimeMillis() - it
                    val duration = startDuration / 1000.0
                    val result: Double = duration - nextViewersCount
                    if (result < 0.0) 0.0 else result
                }
            seekTimeMs = calculated
        }
    }
    // At most one of the two seek values is set, and both stay null when there is no positive
    // count or isSeek is true.
    muxDataManager.play(
        playUrl ?: "",
        playbackSource,
        contentItem,
        func,
        isSeek,
        seekTimeMs,
        seekTimeInSeconds
    )
}
