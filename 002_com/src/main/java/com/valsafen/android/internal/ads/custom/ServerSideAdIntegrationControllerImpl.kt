/*
 * Keeps the ad breaks and ads that a server-side handler reports, tracks which ads are playing
 * now, and turns each change into an ad event for listeners. An optional handler may rewrite the
 * source through setSource, is reset through resetSource and is shut down through destroy. While
 * content plays, the handler calls createAdBreak and createAd, then beginAd, updateAdProgress and
 * endAd or skipAd for each ad. The ads and adBreaks lists and the currentAds set are shared state.
 * finishAd removes an ad from currentAds and, once no ad plays and none follows in its break,
 * marks the break played and clears currentAdBreak, which fires the break end event.
 */
package com.valsafen.android.internal.ads.custom

import android.util.Log

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.AdBreakInit
import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.ServerSideAdIntegrationController
import com.valsafen.android.api.ads.ServerSideAdIntegrationHandler
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.ads.AdAddedEvent
import com.valsafen.android.internal.event.ads.AdBeginEvent
import com.valsafen.android.internal.event.ads.AdBreakEndEvent
import com.valsafen.android.internal.event.ads.AdBreakPassedEvent
import com.valsafen.android.internal.event.ads.AdBreakStartedEvent
import com.valsafen.android.internal.event.ads.AdEndEvent
import com.valsafen.android.internal.event.ads.AdErrorEvent
import com.valsafen.android.internal.event.ads.AdMidpointEvent
import com.valsafen.android.internal.event.ads.AdSkippedEvent
import com.valsafen.android.internal.event.ads.AddAdBreakEvent
import com.valsafen.android.internal.event.ads.FirstQuartileEvent
import com.valsafen.android.internal.event.ads.RemoveAdEvent
import com.valsafen.android.internal.event.ads.ThirdQuartileEvent
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.util.CoroutineCancelledException

import adevents.AdEvent

import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlin.math.max

internal class ServerSideAdIntegrationControllerImpl(
    override val integration: String
) :
    BaseEventDispatcher<AdEvent>(),
    ServerSideAdIntegrationController {

    /**
     * Receives fatal errors as player error events; while it is null, fatalError reports nothing.
     */
    var errorDispatcher: ContentPlayerErrorDispatcher? = null
    /**
     * While null, setSource returns the description unchanged, and resetSource, skip and destroy
     * skip the handler call.
     */
    var handler: ServerSideAdIntegrationHandler? = null

    override val ads: MutableList<CustomAd> = mutableListOf()
    override val adBreaks: MutableList<CustomAdBreak> = mutableListOf()
    /**
     * Recomputed on every read, so a break drops out as soon as setPlayed runs on it.
     */
    val scheduledAdBreaks: List<CustomAdBreak>
        get() = adBreaks.filter { !it.played }
    val scheduledAds: List<CustomAd>
        get() = adBreaks.flatMap { it.scheduledAds }
    /**
     * True while at least one ad has begun and has not yet ended, been skipped or been removed.
     */
    val isAdPlaying: Boolean
        get() = currentAds.isNotEmpty()

    /**
     * A set, so a repeated beginAd for the same ad is ignored; more than one ad may play at once.
     */
    val currentAds = mutableSetOf<CustomAd>()
    var currentAdBreak: CustomAdBreak? = null
        /**
         * Assigning a new break fires the end event for the old break before the start event for
         * the new one. Assigning the same break fires nothing, and assigning null only ends the
         * old break.
         */
        private set(value) {
            if (field != value) {
                field?.let { dispatchEvent(AdBreakEndEvent(Date(), it)) }
                field = value
                field?.let { dispatchEvent(AdBreakStartedEvent(Date(), it)) }
            }
        }

    /**
     * Returns the handler's rewritten description. If the handler fails, the failure is reported
     * as a fatal AD_ERROR and null is returned.
     */
    suspend fun setSource(description: SourceDescription): SourceDescription? {
        val handler = handler ?: return description
        return try {
            handler.setSource(description)
        } catch (throwable: Throwable) {
            fatalError(throwable, ErrorCode.AD_ERROR)
            null
        }
    }

    /**
     * If the reset is cancelled, every ad is removed instead of reporting an error; any other
     * failure is reported as a fatal AD_ERROR.
     */
    suspend fun resetSource() {
        val handler = handler ?: return
        try {
            handler.resetSource()
        } catch (cce: CoroutineCancelledException) {
            removeAllAds()
        } catch (throwable: Throwable) {
            fatalError(throwable, ErrorCode.AD_ERROR)
        }
    }

    override fun createAdBreak(props: AdBreakInit): CustomAdBreak {
        // A null timeOffset throws IllegalArgumentException before anything is stored; the offset
        // is truncated to Int.
        val timeOffset = requireNotNull(props.timeOffset) { "Missing timeOffset for ad break" }.toInt()
        val adBreak = CustomAdBreak(integration, timeOffset, props)
        adBreaks.add(adBreak)

        dispatchEvent(AddAdBreakEvent(Date(), adBreak))
        return adBreak
    }

    override fun createAd(
        props: AdInit,
        adBreak: AdBreak?
    ): Ad {

        // With no break given, the ad joins the first break at the same offset or a new break is
        // created; a missing offset counts as 0. For example, props.timeOffset 30 reuses an
        // existing break at 30.
        val resolvedAdBreak = if (adBreak == null) {
            val init = AdBreakInit(props.timeOffset ?: 0)
            val timeOffset = requireNotNull(init.timeOffset) { "Missing timeOffset for ad break" }.toInt()
            adBreaks.firstOrNull { it.timeOffset == timeOffset }
                ?: createAdBreak(init)
        } else {
            // The cast is sound because adBreaks only ever receives CustomAdBreak instances from
            // createAdBreak.
            check(adBreaks.contains(adBreak)) { "Ad break does not belong to this integration" }
            adBreak as CustomAdBreak
        }

        // An unknown type throws before the ad is added anywhere; an empty break created above is
        // kept.
        val ad = when (props.type) {
            "linear" -> CustomLinearAd(integration, resolvedAdBreak, props)
            "nonlinear" -> CustomNonLinearAd(integration, resolvedAdBreak, props)
            else -> throw IllegalArgumentException("init.type must be linear or nonlinear")
        }
        resolvedAdBreak.addAd(ad)
        ads.add(ad)

        dispatchEvent(AdAddedEvent(Date(), ad))
        return ad
    }

    override fun skipAd(ad: Ad) {
        val customAd = toCustomAd(ad)
        if (!currentAds.contains(customAd)) {
            // Ad is not playing, nothing to skip.
            return
        }
        customAd.played = true
        val hasAdsAfterwards = customAd.adBreak.hasMoreAdsAfter(customAd)
        dispatchEvent(AdSkippedEvent(Date(), customAd))
        finishAd(customAd, hasAdsAfterwards)
    }

    override fun removeAdBreak(adBreak: AdBreak) {
        check(adBreaks.contains(adBreak)) { "Ad break does not belong to this integration" }
        val customAdBreak = adBreak as CustomAdBreak
        // Iterates over a copy because removeAd removes each ad from adBreak.ads.
        for (ad in adBreak.ads.toList()) {
            removeAd(ad)
        }
        adBreaks.remove(customAdBreak)

        // Fires after the RemoveAdEvent of every ad in the break.
        dispatchEvent(AdBreakPassedEvent(Date(), adBreak))
    }

    override fun error(error: Throwable) {
        // Non-fatal: attaches the error to the most recently begun ad still playing, or to no ad
        // when none plays.
        dispatchEvent(AdErrorEvent(Date(), currentAds.lastOrNull(), error.message))
    }

    override fun beginAd(ad: Ad) {
        val customAd = toCustomAd(ad)
        if (currentAds.contains(customAd)) {
            return
        }
        currentAds.add(customAd)
        // An ad from another break ends the previous break first, so the break start event always
        // comes before AdBeginEvent.
        customAd.adBreak.beginAd(customAd)
        currentAdBreak = customAd.adBreak

        dispatchEvent(AdBeginEvent(Date(), customAd))
    }

    override fun endAd(ad: Ad) {
        val customAd = toCustomAd(ad)
        if (!currentAds.contains(customAd)) {
            // Trying to finish an ad that wasn't started.
            return
        }
        customAd.played = true
        // Read before finishAd removes anything, so it can tell whether the break is over.
        val hasAdsAfterwards = customAd.adBreak.hasMoreAdsAfter(customAd)
        dispatchEvent(AdEndEvent(Date(), customAd))
        finishAd(customAd, hasAdsAfterwards)
    }

    override fun updateAdBreak(adBreak: AdBreak, props: AdBreakInit) {
        check(adBreaks.contains(adBreak)) { "Ad break does not belong to this integration" }
        (adBreak as CustomAdBreak).update(props)
    }

    override fun updateAd(ad: Ad, props: AdInit) {
        toCustomAd(ad).update(props)
    }

    override fun removeAd(ad: Ad) {
        val customAd = toCustomAd(ad)
        // Taken before the ad leaves its break, because afterwards the break no longer knows the
        // ad's position.
        val hasAdsAfterwards = customAd.adBreak.hasMoreAdsAfter(customAd)
        ads.remove(customAd)
        customAd.adBreak.removeAd(customAd)
        // Carries the break, not the ad. finishAd below runs even for an ad that never began, and
        // removing from currentAds is then a no-op.
        dispatchEvent(RemoveAdEvent(Date(), customAd.adBreak))
        finishAd(customAd, hasAdsAfterwards)
    }

    override fun updateAdProgress(ad: Ad, progress: Double) {
        val customAd = toCustomAd(ad)
        if (!currentAds.contains(customAd)) {
            throw IllegalStateException("Cannot update ad progress on a non-started ad")
        }
        val previousProgress = customAd.progress
        // Progress never moves backward and each quartile fires only when crossed. For example,
        // 0.2 to 0.8 fires first quartile, midpoint and third quartile in one call; a later 0.5
        // keeps 0.8 and fires nothing.
        val newProgress = max(previousProgress, progress)
        customAd.progress = newProgress
        if (previousProgress < 0.25 && newProgress >= 0.25) {
            dispatchEvent(FirstQuartileEvent(Date(), customAd))
        }
        if (previousProgress < 0.5 && newProgress >= 0.5) {
            dispatchEvent(AdMidpointEvent(Date(), customAd))
        }
        if (previousProgress < 0.75 && newProgress >= 0.75) {
            dispatchEvent(ThirdQuartileEvent(Date(), customAd))
        }
    }

    override fun removeAllAds() {
        // Iterates over a copy because removeAdBreak removes from adBreaks.
        for (adBreak in adBreaks.toList()) {
            removeAdBreak(adBreak)
        }
    }

    fun skip() {
        // skip ad through a direct call to handler
        val handler = handler ?: return
        // take the current ad if any; if there is none, nothing happens
        val ad = currentAds.lastOrNull() ?: return
        // The handler skips asynchronously, on the main thread like the other ad calls.
        MainScope().launch {
        try {
            // The ad was captured before the launch, so this targets the ad that was playing when
            // skip was called. Cancellation skips it locally; other failures become a non-fatal ad
            // error.
            handler.skipAd(ad)
        } catch (cce: CoroutineCancelledException) {
            // handler was cancelled, skip the ad directly
            skipAd(ad)
        } catch (throwable: Throwable) {
            error(throwable)
        }
        }
    }

    override fun fatalError(error: Throwable, code: ErrorCode) {
        // fall back to a generic message when the error has none
        val errorMessage = error.message
            ?: "Unknown error in server-side ad integration \"$integration\""
        // Keeps the original throwable as the cause.
        val e = ValsaFenException(code, errorMessage, error)
        errorDispatcher?.dispatchErrorEvent(ErrorEventImpl(Date(), e))
    }

    suspend fun destroy() {
        // The handler is cleared before awaiting its destroy, so later calls here no longer reach
        // it.
        val handler = handler
        this.handler = null
        if (handler != null) {
            try {
                handler.destroy()
            } catch (e: CoroutineCancelledException) {
                // cancellation during destroy is ignored
            } catch (t: Throwable) {
                Log.w("ServerSideAdIntegration", "Ignoring exception during destroy", t)
            }
        }
        // Removing ads fires their events, and clearing currentAdBreak ends any break still open.
        // Listeners are removed last so they still receive these events.
        removeAllAds()
        currentAdBreak = null
        errorDispatcher = null
        removeAllEventListeners()
    }

    private fun finishAd(ad: CustomAd, hasAdsAfterwards: Boolean) {
        currentAds.remove(ad)

        val adBreak = ad.adBreak
        // The break ends only when nothing plays, it is the current break and no ad follows. For
        // example, ending the first of two ads keeps the break current.
        if (currentAds.isEmpty() && currentAdBreak == adBreak && !hasAdsAfterwards) {
            adBreak.setPlayed()
            currentAdBreak = null
        }
    }

    private fun toCustomAd(ad: Ad): CustomAd {
        // A foreign ad throws IllegalStateException; every ad in ads is a CustomAd, so the cast
        // holds.
        check(ads.contains(ad)) { "Ad does not belong to this integration" }
        return ad as CustomAd
    }
}
