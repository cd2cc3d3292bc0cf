/*
 * Holds a matching pair of server and local times, from which the server clock offset is derived.
 */
package com.valsafen.android.internal.hesp

import kotlin.time.Duration

data class ReferenceTimes(val serverTime: Duration, val localTime: Duration) { }
