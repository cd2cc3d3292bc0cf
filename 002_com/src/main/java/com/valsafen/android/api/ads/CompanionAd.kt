/*
 * Describes a companion ad as a width-by-height slot with an optional resource, alt text and
 * click-through.
 */
package com.valsafen.android.api.ads

/**
 * A companion of an ad, shown next to the player.
 */
interface CompanionAd {
    val adSlotId: String?
    val altText: String?
    val clickThrough: String?
    val width: Int
    val height: Int
    val resourceURI: String?
    val type: String
}
