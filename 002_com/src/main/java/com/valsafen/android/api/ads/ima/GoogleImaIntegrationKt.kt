@file:JvmName("GoogleImaIntegrationKt")

package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.ads.AdsImpl

/**
 * Getter for the Google IMA integration.
 */
val Ads.ima: GoogleImaIntegration
    get() = (this as AdsImpl).getIntegration(IntegrationType.GOOGLE_IMA) as? GoogleImaIntegration
        ?: throw IllegalStateException("Google IMA integration not available.")
