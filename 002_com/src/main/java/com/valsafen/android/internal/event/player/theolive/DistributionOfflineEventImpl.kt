/*
 * Reports that the distribution with the given id went offline, typed as a DISTRIBUTIONOFFLINE
 * event and timestamped when the object is built.
 */
package com.valsafen.android.internal.event.player.theolive

import com.valsafen.android.api.event.player.theolive.DistributionOfflineEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

internal class DistributionOfflineEventImpl(
    override val distributionId: String,
) : TheoLiveEventBase<DistributionOfflineEvent>(TheoLiveEventTypes.DISTRIBUTIONOFFLINE, Date()), DistributionOfflineEvent
