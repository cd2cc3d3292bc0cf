/*
 * Lets listeners of AD_ERROR reach the IMA AdError, which may be null.
 */
package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError

/**
 * A Google IMA ad error, of type [GoogleImaAdEventType.AD_ERROR].
 */
interface GoogleImaAdErrorEvent : GoogleImaAdEvent {
    fun getAdError(): AdError?
}
