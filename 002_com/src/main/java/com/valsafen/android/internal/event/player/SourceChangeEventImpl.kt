/*
 * Reports a player source change, holding the new source description or null; the timestamp
 * defaults to construction time, but callers may pass their own.
 */
package com.valsafen.android.internal.event.player

import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.source.SourceDescription
import java.util.Date

internal class SourceChangeEventImpl(
    date: Date = Date(),
    override val source: SourceDescription?
) : AbstractPlayerEvent<SourceChangeEvent>(PlayerEventTypes.SOURCECHANGE, date), SourceChangeEvent {

}
