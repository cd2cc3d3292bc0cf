/*
 * Marks the start of loading the distribution with the given id, typed as a DISTRIBUTIONLOADSTART
 * event and timestamped when the object is constructed.
 */
package com.valsafen.android.internal.event.player.theolive

import com.valsafen.android.api.event.player.theolive.DistributionLoadStartEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

internal class DistributionLoadStartEventImpl(
    override val distributionId: String,
) : TheoLiveEventBase<DistributionLoadStartEvent>(TheoLiveEventTypes.DISTRIBUTIONLOADSTART, Date()), DistributionLoadStartEvent
