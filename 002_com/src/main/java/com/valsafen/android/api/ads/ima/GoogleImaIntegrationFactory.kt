package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.ads.ima.GoogleImaIntegrationImpl
import com.valsafen.android.internal.integration.IntegrationFactory
import com.valsafen.android.internal.player.PlayerImpl

/**
 * Factory to create the Google IMA integration.
 */
object GoogleImaIntegrationFactory : IntegrationFactory {
    /**
     * Create the Google IMA integration.
     *
     * @param valsafenView ValsaFenView instance.
     * @return GoogleImaIntegration
     */
    override fun createIntegration(valsafenView: ValsaFenView): GoogleImaIntegration {
        // Uses the configuration stored on the player rather than one supplied by the caller.
        return createGoogleImaIntegration(valsafenView)
    }

    /**
     * Create the Google IMA integration.
     *
     * @param valsafenView ValsaFenView instance.
     * @return GoogleImaIntegration
     */
    @JvmStatic
    fun createGoogleImaIntegration(valsafenView: ValsaFenView): GoogleImaIntegration {
        // The cast requires the view's player to be a PlayerImpl, otherwise a ClassCastException
        // is thrown.
        val config = (valsafenView.player as PlayerImpl).config
        // Falls back to a default configuration, with new ImaSdkSettings, when the player config
        // holds none for Google IMA.
        val ima = config.googleIma ?: GoogleImaConfiguration()
        return createGoogleImaIntegration(valsafenView, ima)
    }

    /**
     * Create the Google IMA integration.
     *
     * @param valsafenView ValsaFenView instance.
     * @param googleImaConfiguration the ima configuration
     * @return GoogleImaIntegration
     */
    @JvmStatic
    fun createGoogleImaIntegration(
        valsafenView: ValsaFenView,
        googleImaConfiguration: GoogleImaConfiguration
    ): GoogleImaIntegration {
        // A new integration is created on every call.
        return GoogleImaIntegrationImpl(valsafenView, googleImaConfiguration)
    }
}
