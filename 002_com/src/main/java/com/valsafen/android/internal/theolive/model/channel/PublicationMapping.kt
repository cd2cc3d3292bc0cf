/*
 * Converts a Publication into a Distribution: id, name and dvrWindowSeconds carry over,
 * maxMobileBitrate becomes maxBitrate, and each EndpointV1 becomes an Endpoint with src as its
 * hespSrc.
 */
package com.valsafen.android.internal.theolive.model.channel

import com.valsafen.android.api.theolive.Endpoint

/**
 * Fields with no publication counterpart, such as parameters, adSrc, daiAssetKey and cdn, are set
 * to null.
 */
internal fun Publication.mapToDistribution() : Distribution
= Distribution(
    id = this.id,
    name = this.name,
    targetLatency = null,
    maxBitrate = this.maxMobileBitrate,
    endpoints = this.endpoints.map {
        // Priority is always 0; endpoint type and per-endpoint targetLatency are not carried over.
        Endpoint(
            hespSrc = it.src,
            hlsSrc = it.hlsSrc,
            weight = it.weight,
            priority = 0,
            contentProtection = it.contentProtection,
            millicastSrc = it.millicastSrc,
            adSrc = null,
            daiAssetKey = null,
            cdn = null,
            targetLatency = null
        )
    },
    parameters = null,
    dvrWindowSeconds = this.dvrWindowSeconds
)
