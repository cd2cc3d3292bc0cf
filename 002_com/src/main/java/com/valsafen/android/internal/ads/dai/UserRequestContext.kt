/*
 * Represents a pending DAI stream URL as a CompletableDeferred that one side completes and the
 * other awaits.
 */
package com.valsafen.android.internal.ads.dai

import kotlinx.coroutines.CompletableDeferred

/**
 * What a DAI stream request carries as its user request context: the pending stream URL of the
 * request, cancelled when the request is given up.
 */
typealias UserRequestContext = CompletableDeferred<String>

/** The user request context, as the stream player loads its URL. */
typealias UserRequestContextImpl = CompletableDeferred<String>

/** Hands the stream URL IMA resolved for the request on to whoever waits for it. */
fun UserRequestContextImpl.loadStreamUrl(url: String) {
    // complete returns false and the URL is dropped if the deferred was already completed or
    // cancelled.
    complete(url)
}
