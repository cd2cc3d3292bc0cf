/*
 * Four nullable fields, all null until assigned; @JvmField exposes each to Java as a plain public
 * field without a getter or setter.
 */
package app.analytics

import android.view.View
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.muxstats.theoplayer.MuxBaseSDKTheoPlayer
import com.valsafen.android.api.player.Player

/**
 * Mux Data monitoring of the background player: the monitor in use and what it was created for.
 * Stopping playback releases [muxStats] and clears every field.
 */
class MuxTracker {
    @JvmField
    var muxStats: MuxBaseSDKTheoPlayer? = null

    @JvmField
    var playerView: View? = null

    @JvmField
    var player: Player? = null

    @JvmField
    var customerData: CustomerData? = null
}
