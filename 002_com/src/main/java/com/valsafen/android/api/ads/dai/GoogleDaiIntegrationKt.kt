@file:JvmName("GoogleDaiIntegrationKt")

package com.valsafen.android.api.ads.dai

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.ads.AdsImpl

/**
 * Returns a [GoogleDaiIntegration] instance, created through the associated integration factory during player configuration,
 * or throws `IllegalStateException` if the integration is not available.
 */
val Ads.dai: GoogleDaiIntegration
    get() = (this as AdsImpl).getIntegration(IntegrationType.GOOGLE_DAI) as? GoogleDaiIntegration
        ?: throw IllegalStateException("Google DAI integration not available.")
