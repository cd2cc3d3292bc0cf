/*
 * Enumerates playback states, each with a lowercase wire name returned by toString and indexed by
 * BY_NAME.
 */
package app.player2;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum PlaybackState2 {
    IDLE("idle"),
    PLAYING("playing"),
    PAUSED("paused"),
    STOPPED("stopped"),
    SEEKING("seeking"),
    BUFFERING("buffering");

    /**
     * Maps wire names such as "paused" to their constant; filled once by the static block, and get
     * with an unknown name returns null.
     */
    public static final HashMap BY_NAME = new HashMap();
    public final String value;

    static {
        Iterator it = EnumSet.allOf(PlaybackState2.class).iterator();
        while (it.hasNext()) {
            PlaybackState2 playbackState2 = (PlaybackState2) it.next();
            BY_NAME.put(playbackState2.value, playbackState2);
        }
    }

    PlaybackState2(String str) {
        this.value = str;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.value;
    }
}
