/*
 * Runs player and source license selection and feature checks as coroutines on an IO-dispatched
 * scope, all sharing one LicenseHolder with the selection tasks and the analytics reporter.
 * selectLicense starts the player-license job, and each later source selection or feature check
 * joins that job first, so selectLicense must be called before them. Any LicenseException from
 * these steps is logged when the tag is enabled, reported to analytics, and then invalidates the
 * player on the main thread.
 */
package com.valsafen.android.internal.license

import android.util.Log
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.analytics.AnalyticsReporter
import com.valsafen.android.internal.analytics.ImpressionTracker
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PlayerLicenseHandler(
    private val player: PlayerImpl,
    config: ValsaFenConfig,
) {

    private val licenseSelector = LicenseSelector(config)
    private val licenseHolder = LicenseHolder()
    val analyticsReporter: AnalyticsReporter = AnalyticsReporter(licenseHolder)
    private val analyticsTracker = ImpressionTracker(player, analyticsReporter)

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Assigned only in selectLicense, and reading it before that call throws, so selectLicense has
     * to run before checkFeatureLicense or selectSourceLicense.
     */
    private lateinit var selectLicenseJob: Job

    private suspend fun handleLicenseError(exception: LicenseException) {
        if (Logger2.isTagEnabled(TAG)) {
            val errorMessage = "License error: ${exception.message}"
            Log.e(TAG, errorMessage, exception)
            Logger2.dispatchLog(Log.ERROR, TAG, errorMessage)
        }

        // A null exception message is reported as an empty string.
        analyticsReporter.reportLicenseError(exception.message ?: "", null)

        // Switch to main dispatcher to invalidate the player.
        withContext(Dispatchers.Main) {
            player.invalidatePlayer(exception)
        }
    }

    // region Player interface

    fun checkFeatureLicense(feature: LicenseFeature) {
        scope.launch {
            // Waits until the player license has been chosen and stored, so the check runs against
            // the holder's current license.
            selectLicenseJob.join()
            try {
                licenseSelector.checkFeatureLicense(licenseHolder.getLicense(), feature)
            } catch (exception: LicenseException) {
                handleLicenseError(exception)
            }
        }
    }

    // endregion

    fun selectLicense() {
        selectLicenseJob = scope.launch {
            try {
                // The task stores the chosen license in the holder before the success log runs,
                // and a failure skips that log.
                SelectPlayerLicenseTask(licenseHolder, licenseSelector).selectLicense()
                if (Logger2.isTagEnabled(TAG)) {
                    Log.i(TAG, "Valid player license selected")
                    Logger2.dispatchLog(Log.INFO, TAG, "Valid player license selected")
                }
            } catch (exception: LicenseException) {
                handleLicenseError(exception)
            }
        }
    }

    fun selectSourceLicense(sourceDescription: SourceDescription?) {
        scope.launch {
            // Source selection starts from the license in the holder, so it waits for the player
            // license to be stored first.
            selectLicenseJob.join()
            try {
                SelectSourceLicenseTask(
                    licenseHolder, licenseSelector, sourceDescription
                ).selectLicense()
                if (Logger2.isTagEnabled(TAG)) {
                    Log.i(TAG, "Valid source license selected")
                    Logger2.dispatchLog(Log.INFO, TAG, "Valid source license selected")
                }
            } catch (exception: LicenseException) {
                handleLicenseError(exception)
            }
        }
    }

    companion object {
        private const val TAG = "PlayerLicenseHandler"
    }
}
