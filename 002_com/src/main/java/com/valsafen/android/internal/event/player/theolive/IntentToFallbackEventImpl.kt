/*
 * Announces an intent to fall back, carrying the causing exception or null when there is no
 * reason, typed INTENTTOFALLBACK and timestamped at construction.
 */
package com.valsafen.android.internal.event.player.theolive

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.theolive.IntentToFallbackEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

internal class IntentToFallbackEventImpl(
    override val reason: ValsaFenException?
) : TheoLiveEventBase<IntentToFallbackEvent>(TheoLiveEventTypes.INTENTTOFALLBACK, Date()), IntentToFallbackEvent
