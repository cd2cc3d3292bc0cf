/*
 * Controls picture-in-picture for the activity found from the player view's context. The activity
 * is looked up again on each call, so when none is found every call does nothing. On Android 12
 * and later it keeps the activity's auto-enter flag in step with playback, recomputing it at
 * construction and on every PLAY and PAUSE event.
 */
package com.valsafen.android.internal.pip

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.pip.PiPManager
import com.valsafen.android.api.pip.PipConfiguration
import com.valsafen.android.internal.PlayerViewHost
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext
import com.valsafen.android.internal.player.PlayerImpl

/**
 * Picture-in-picture of the activity that shows a player view. With automatic start allowed, the
 * activity goes into picture-in-picture by itself when the user leaves it while the player plays.
 */
@RequiresApi(Build.VERSION_CODES.O)
class PiPManagerImpl(
    private val player: PlayerImpl,
    private val host: PlayerViewHost,
    private val configuration: PipConfiguration,
) : PiPManager {

    private val activity: Activity?
        get() = FullScreenSharedContext.findActivity(host.view.context)

    init {
        updateAutoEnter()
        player.addEventListener(PlayerEventTypes.PLAY, EventListener { updateAutoEnter() })
        player.addEventListener(PlayerEventTypes.PAUSE, EventListener { updateAutoEnter() })
    }

    private fun updateAutoEnter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Example: with automatic start allowed, a PAUSE sets auto-enter to false and the next
            // PLAY sets it back to true; with automatic start disallowed, the flag stays false.
            activity?.setPictureInPictureParams(
                PictureInPictureParams.Builder()
                    .setAutoEnterEnabled(configuration.canStartAutomatically && !player.isPaused)
                    .build()
            )
        }
    }

    override fun isInPiP(): Boolean = activity?.isInPictureInPictureMode == true

    /**
     * Brings the activity back from its picture-in-picture window to full size.
     */
    override fun exitPiP() {
        val activity = activity ?: return
        if (!activity.isInPictureInPictureMode) return
        // Starting the activity's own class with REORDER_TO_FRONT brings the existing instance
        // forward instead of creating a new one.
        activity.startActivity(
            Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }
}
