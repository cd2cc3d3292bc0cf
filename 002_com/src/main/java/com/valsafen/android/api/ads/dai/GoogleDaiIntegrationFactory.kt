package com.valsafen.android.api.ads.dai

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.ima.googleIma
import com.valsafen.android.internal.ads.dai.GoogleDaiIntegrationImpl
import com.valsafen.android.internal.integration.IntegrationFactory
import com.valsafen.android.internal.player.PlayerImpl

/**
 * Contains helper methods to create an instance of [GoogleDaiIntegration].
 */
object GoogleDaiIntegrationFactory : IntegrationFactory {
    /**
     * Creates a reusable instance of [GoogleDaiIntegration] for a [ValsaFenView].
     *
     * @param valsafenView The [ValsaFenView] to build the integration with.
     * @return The [GoogleDaiIntegration] instance.
     */
    override fun createIntegration(valsafenView: ValsaFenView): GoogleDaiIntegration {
        // Delegates to the one-argument overload, so the integration picks up the player's
        // configured Google IMA settings.
        return createGoogleDaiIntegration(valsafenView)
    }

    /**
     * Creates a reusable instance of [GoogleDaiIntegration] for a [ValsaFenView], using default global configuration
     * values, notably the `ImaSdkSettings` of [GoogleImaConfiguration.imaSdkSettings].
     *
     * In case no [GoogleImaConfiguration] is provided to the player configuration,
     * a default [GoogleImaConfiguration] will be created for the integration.
     *
     * @param valsafenView The [ValsaFenView] to build the integration with.
     * @return The [GoogleDaiIntegration] instance.
     */
    @JvmStatic
    fun createGoogleDaiIntegration(valsafenView: ValsaFenView): GoogleDaiIntegration {
        // The cast assumes the view's player is a PlayerImpl; any other Player implementation
        // throws ClassCastException here.
        val config = (valsafenView.player as PlayerImpl).config
        // When no Google IMA configuration was set on the player config, a fresh default is built,
        // which creates new ImaSdkSettings through ImaSdkFactory rather than reusing any shared
        // instance.
        val ima = config.googleIma ?: GoogleImaConfiguration()
        return createGoogleDaiIntegration(valsafenView, ima)
    }

    /**
     * Creates a reusable instance of [GoogleDaiIntegration] for a [ValsaFenView], using the given
     * [GoogleImaConfiguration].
     *
     * @param valsafenView The [ValsaFenView] to build the integration with.
     * @param googleImaConfiguration the ima configuration
     * @return The [GoogleDaiIntegration] instance.
     */
    @JvmStatic
    fun createGoogleDaiIntegration(
        valsafenView: ValsaFenView,
        googleImaConfiguration: GoogleImaConfiguration
    ): GoogleDaiIntegration {
        // Each call builds a new integration; nothing here caches or reuses a previous instance.
        return GoogleDaiIntegrationImpl(valsafenView, googleImaConfiguration)
    }
}
