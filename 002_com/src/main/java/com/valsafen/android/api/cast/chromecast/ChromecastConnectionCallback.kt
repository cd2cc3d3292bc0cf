/*
 * One method per casting action, named after Chromecast's start, stop, join and leave.
 */
package com.valsafen.android.api.cast.chromecast

/**
 * Told when a player starts, stops, joins or leaves a Chromecast session.
 */
interface ChromecastConnectionCallback {
    fun onStart()

    fun onStop()

    fun onJoin()

    fun onLeave()
}
