/*
 * Common parent of the distribution, endpoint and fallback events; it only forwards the event type
 * and timestamp to BaseEvent.
 */
package com.valsafen.android.internal.event.player.theolive

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event.BaseEvent
import player.events.InternalEvent
import java.util.Date

internal abstract class TheoLiveEventBase<E : InternalEvent>(theoLiveEventType: EventType<E>, date: Date) : BaseEvent<E>(theoLiveEventType, date) {
}
