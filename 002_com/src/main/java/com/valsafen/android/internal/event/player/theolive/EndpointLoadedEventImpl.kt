/*
 * Reports that an endpoint finished loading, carrying that endpoint as a non-null value, typed
 * ENDPOINTLOADED and timestamped when the object is constructed.
 */
package com.valsafen.android.internal.event.player.theolive

import com.valsafen.android.api.event.player.theolive.EndpointLoadedEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import com.valsafen.android.api.theolive.Endpoint
import java.util.Date

internal class EndpointLoadedEventImpl(
    override val endpoint: Endpoint
) : TheoLiveEventBase<EndpointLoadedEvent>(TheoLiveEventTypes.ENDPOINTLOADED, Date()), EndpointLoadedEvent
