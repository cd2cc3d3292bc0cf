package com.ralvonex.ballylive

import app.model.LoggedOutSession
import kotlinx.coroutines.flow.first

/**
 * For a logged-out session with no stored last sync time, stores the current time
 * as the last sync time.
 */
internal suspend fun TvApp.AppEntryPoint.startupSync() {
    val clerk = authRepository()
    val identityState = clerk.sessionStates.first()
    // Only a logged-out session gets a last sync time seeded here; any other state leaves storage
    // untouched.
    if (identityState !is LoggedOutSession) return

    val channelRepository = this.channelRepository()
    val lastSync = channelRepository.keyValueStore.first()
    // Zero means no sync has been stored, so an existing value is never overwritten.
    if (lastSync != 0L) return

    val channelRepository2 = this.channelRepository()
    // The time is epoch milliseconds, matching the method's unit.
    channelRepository2.updateLastSyncEpochMs(System.currentTimeMillis())
}
