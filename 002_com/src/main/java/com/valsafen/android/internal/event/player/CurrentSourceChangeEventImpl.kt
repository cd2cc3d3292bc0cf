/*
 * Reports a change of the player's current typed source, holding the new source or null, and is
 * timestamped when the object is constructed.
 */
package com.valsafen.android.internal.event.player

import com.valsafen.android.api.event.player.CurrentSourceChangeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.TypedSource
import java.util.Date

internal class CurrentSourceChangeEventImpl(
    override val currentSource: TypedSource?
) : AbstractPlayerEvent<CurrentSourceChangeEvent>(PlayerEventTypes.CURRENTSOURCECHANGE, Date()), CurrentSourceChangeEvent
