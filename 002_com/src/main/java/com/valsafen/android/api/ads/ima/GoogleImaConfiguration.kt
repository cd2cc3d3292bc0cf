package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

/**
 * Configuration used int the creation of the [GoogleImaIntegration].
 *
 * @param imaSdkSettings - The ImaSdkSettings to use to initialize the IMA SDK. This will be created by the default [GoogleImaIntegrationFactory] in case no value is provided.
 */
data class GoogleImaConfiguration(
    val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
)
