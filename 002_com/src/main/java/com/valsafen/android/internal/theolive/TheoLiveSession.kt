/*
 * Each session gets a new random session id, while the user id is kept in session storage under a
 * fixed key and is created only when absent, so later sessions reuse it.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.internal.env.AppEnvironment
import java.util.UUID

private const val USER_ID_TAG = "THEOliveUserId"

class TheoLiveSession(val externalSessionId: String?) {
    val sessionId = UUID.randomUUID().toString()
    val userId: String = getUserId()
}

/**
 * Retrieves or creates a user id.
 */
private fun getUserId(): String {
    val sessionStorage = AppEnvironment.getSingleTon().sessionStorage
    return sessionStorage.getProperty(USER_ID_TAG) ?: run {
        val generatedUserId = UUID.randomUUID().toString()
        sessionStorage.setProperty(USER_ID_TAG, generatedUserId)
        generatedUserId
    }
}
