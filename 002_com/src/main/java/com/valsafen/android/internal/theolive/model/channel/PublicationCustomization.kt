/*
 * Carries a publication's customization setting telling whether it should autoplay.
 */
package com.valsafen.android.internal.theolive.model.channel

data class PublicationCustomization(
    val autoplay: Boolean
)
