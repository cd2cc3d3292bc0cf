/*
 * Lists channel modes, each bound through Gson's SerializedName (aliased EventName) to a lowercase
 * JSON string.
 */
package com.valsafen.android.internal.theolive.model.channel

import com.google.gson.annotations.SerializedName as EventName

internal enum class ChannelMode {
    @EventName("demo")
    DEMO,
    @EventName("locked")
    LOCKED,
    @EventName("production")
    PRODUCTION,
    @EventName("promotional")
    PROMOTIONAL
}
