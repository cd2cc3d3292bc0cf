/*
 * Controls the app-wide cast session through the Cast framework's shared CastContext. startSession
 * and stopSession both hop to the main thread. Starting finds the last resumed activity, stores
 * that activity's CastContext on the singleton and shows a device-picker dialog only when no
 * session exists. Stopping ends the current session through the stored context, so until a start
 * has stored one, stop only logs. exitConnectedManualPlayers walks every registered player view
 * and exits the connected ones whose cast strategy is MANUAL.
 */
package com.valsafen.android.internal.cast.chromecast

import android.content.DialogInterface
import android.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.valsafen.android.api.cast.CastStrategy
import com.valsafen.android.api.cast.chromecast.GlobalChromecast
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.internal.TheoViewRegistry
import com.valsafen.android.internal.activity.ActivityTracker
import com.valsafen.android.internal.util.TagLogger
import com.valsafen.android.internal.util.ThreadUtils
import androidx.mediarouter.media.MediaRouter

class GlobalChromecastImpl: GlobalChromecast {

    /**
     * Assigned only in beginSession; it stays null until a start has reached a resumed activity,
     * and stopSession depends on it.
     */
    private var castContext: CastContext? = null

    companion object {
        private const val TAG = "THEO_Chromecast"

        @JvmStatic
        val instance: GlobalChromecastImpl by lazy { GlobalChromecastImpl() }

        private fun beginSession(dismissCallback: Runnable?, castContainer: GlobalChromecastImpl) {
            val activityTracker: ActivityTracker? =
                ActivityTracker.getInstance()
            // Prerequisites are checked in order, tracker then resumed activity; either one
            // missing returns early, and the log is written only when the tag is enabled.
            if (activityTracker == null) {
                if (TagLogger.isTagEnabled(TAG)) {
                    Log.e(
                        TAG,
                        "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity."
                    )
                    TagLogger.dispatchLog(
                        Log.ERROR,
                        TAG,
                        "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity."
                    )
                }
                return
            }

            val activity = activityTracker.lastResumedActivity
            if (activity == null) {
                if (TagLogger.isTagEnabled(TAG)) {
                    Log.e(
                        TAG,
                        "Tried to call startSession(), but cannot start a session because no Activity is currently active."
                    )
                    TagLogger.dispatchLog(
                        Log.ERROR,
                        TAG,
                        "Tried to call startSession(), but cannot start a session because no Activity is currently active."
                    )
                }
                return
            }

            val castContext =
                CastContext.getSharedInstance(activity)
            // Stored before the session check, so stopSession can also end a session that already
            // existed when start was called.
            castContainer.castContext = castContext
            // When a session is already active, no dialog appears and dismissCallback never runs.
            if (castContext.sessionManager.currentCastSession == null) {
                val dialog = MediaRouteDialogFactory.createDialog(
                    MediaRouter.getInstance(activity), castContext.mergedSelector,
                    activity
                )

                // This is a cancel listener only, so the callback runs when the user cancels the
                // picker, not when it closes after a route is chosen.
                if (dismissCallback != null) {
                    dialog.setOnCancelListener { onDialogCancel(dismissCallback, it) }
                }

                dialog.show()
            }
        }

        private fun onDialogCancel(
            dismissCallback: Runnable,
            di: DialogInterface
        ) {
            dismissCallback.run()
        }

        private fun endSession(
            castContext: CastContext,
            leaveSession: Boolean
        ) {
            // leaveSession is passed straight through; the no-argument stopSession passes true.
            castContext.sessionManager.endCurrentSession(leaveSession)
        }

    }

    fun exitConnectedManualPlayers() {
        val valsaFenViews =
            TheoViewRegistry.valsafenViewSharedContext().tpvMap
            .values

        // Exit every connected player that uses CastStrategy.MANUAL
        for (valsaFenView in valsaFenViews) {
            val cast = valsaFenView.cast
            // Only players in the CONNECTED state are considered for exit.
            if (cast.chromecast.state != PlayerCastState.CONNECTED) {
                continue
            }

            try {
                // The cast to ChromecastImpl reaches castStrategy and exit(). Any other
                // implementation throws ClassCastException, which is caught and logged so the loop
                // moves on to the next view.
                val session = cast.chromecast as ChromecastImpl
                if (CastStrategy.MANUAL == session.castStrategy) {
                    session.exit()
                }
            } catch (error: Exception) {
                if (TagLogger.isTagEnabled(TAG)) {
                    val message = "Failed to exit players with CastStrategy.MANUAL: " + error.message
                    Log.e(TAG, message)
                    TagLogger.dispatchLog(Log.ERROR, TAG, message)
                }
            }
        }
    }

    /**
     * Starts with no cancel callback.
     */
    override fun startSession() = startSession(null)

    override fun stopSession() {
        stopSession(true)
    }

    fun stopSession(leaveSession: Boolean) {
        // End the current cast session
        val castContext = this.castContext
        if (castContext == null) {
            if (TagLogger.isTagEnabled(TAG)) {
                Log.e(TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.")
                TagLogger.dispatchLog(Log.ERROR, TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.")
            }
            return
        }

        // Run on the main thread
        ThreadUtils.createMainThreadUtil()
                .runOrPost { endSession(castContext, leaveSession) }
    }

    /**
     * onCancel is ignored when a session already exists or when no tracker or resumed activity is
     * available.
     */
    fun startSession(onCancel: Runnable?) {
        // Run on the main thread
        ThreadUtils.createMainThreadUtil()
                .runOrPost { beginSession(onCancel, this) }
    }


}
