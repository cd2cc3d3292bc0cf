/*
 * Returns true for exactly five fixed ID3 frame ids, matched by exact string equality.
 */
package com.valsafen.android.internal.player.track.texttrack.id3

internal object TextTrackId3Ids {

    fun isYospaceId3Id(id: String) = id == "YSEQ"
            || id == "YTYP"
            || id == "YMID"
            || id == "YCSP"
            || id == "YDUR"

}
