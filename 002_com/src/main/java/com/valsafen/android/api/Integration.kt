/*
 * Each integration reports its kind through type, on top of the lifecycle it inherits.
 */
package com.valsafen.android.api

import com.valsafen.android.internal.integration.IntegrationLifecycle

/**
 * An integration of the player: ads, DVR, casting, analytics and the like.
 */
interface Integration : IntegrationLifecycle {
    val type: IntegrationType
}
