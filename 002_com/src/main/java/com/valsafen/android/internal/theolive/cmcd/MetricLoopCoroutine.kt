/*
 * Refreshes the CMCD measurement roughly every second until cancellation; a null stateBuilder only
 * skips that tick.
 */
package com.valsafen.android.internal.theolive.cmcd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runMetricLoop(cmcdProvider: CmcdProvider) {
    while (isActive) {
        cmcdProvider.stateBuilder?.updateMeasurement()
        delay(1000L)
    }
}
