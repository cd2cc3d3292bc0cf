/*
 * Player-side calls into a server-side integration. All four methods suspend, so they can run only
 * within a coroutine or another suspend function.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription

/**
 * The part of a server-side ad integration the player calls into.
 */
interface ServerSideAdIntegrationHandler {
    /**
     * Called with each new source; returns the source to play instead.
     */
    suspend fun setSource(source: SourceDescription): SourceDescription

    suspend fun resetSource()

    suspend fun skipAd(ad: Ad)

    suspend fun destroy()
}
