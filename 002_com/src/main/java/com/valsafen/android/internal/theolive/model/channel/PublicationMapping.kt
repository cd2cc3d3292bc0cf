package com.valsafen.android.internal.theolive.model.channel

import com.valsafen.android.api.theolive.Endpoint

/**
 * Target latency and parameters are always null; maxMobileBitrate becomes maxBitrate and endpoint
 * order is kept.
 */
internal fun Publication.mapToDistribution() : Distribution
= Distribution(
    id = this.id,
    name = this.name,
    targetLatency = null,
    maxBitrate = this.maxMobileBitrate,
    endpoints = this.endpoints.map {
        // Protocol is always 1; endpoint type and per-endpoint targetLatency are not carried over.
        Endpoint(
            src = it.src,
            hlsSrc = it.hlsSrc,
            weight = it.weight,
            protocol = 1,
            contentProtection = it.contentProtection,
            millicastSrc = it.millicastSrc
        )
    },
    parameters = null,
    dvrWindowSeconds = this.dvrWindowSeconds
)
