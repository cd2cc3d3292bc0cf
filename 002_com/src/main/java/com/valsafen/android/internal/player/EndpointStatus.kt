/*
 * Results EndpointHealthChecker returns for one endpoint probe.
 */
package com.valsafen.android.internal.player

internal enum class EndpointStatus {
    ONLINE, OFFLINE, INVALID_SECURITY
}
