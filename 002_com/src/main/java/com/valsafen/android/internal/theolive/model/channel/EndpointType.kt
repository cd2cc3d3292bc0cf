/*
 * Names endpoint kinds, which Gson reads and writes as "theo.live" or "hls".
 */
package com.valsafen.android.internal.theolive.model.channel

import com.google.gson.annotations.SerializedName as EventName

internal enum class EndpointType {
    @EventName("theo.live")
    THEO_LIVE,
    @EventName("hls")
    HLS
}
