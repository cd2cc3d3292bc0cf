/*
 * Gives access to the IMA SDK's own companion ad behind a CompanionAd.
 */
package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ads.CompanionAd

/**
 * A companion of an IMA ad.
 */
interface GoogleImaCompanionAd : CompanionAd {
    val imaCompanionAd: com.google.ads.interactivemedia.v3.api.CompanionAd
}
