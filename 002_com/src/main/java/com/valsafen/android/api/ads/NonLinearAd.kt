/*
 * Adds to Ad an optional resource and click-through, shown over the content.
 */
package com.valsafen.android.api.ads

/**
 * An ad shown alongside the content.
 */
interface NonLinearAd : Ad {
    val clickThrough: String?
    val resourceURI: String?
}
