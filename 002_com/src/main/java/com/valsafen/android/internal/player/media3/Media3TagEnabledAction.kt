/*
 * Hands the listener to M0 on the owner's exoplayer, cast to x2.C_2.
 */
package com.valsafen.android.internal.player.media3

class Media3TagEnabledAction(private val owner: Media3ContentPlayer, private val listener: Media3ContentPlayer.Listener) {
    fun run() {
        (owner.exoplayer as x2.C_2).M0(listener)
    }
}
