/*
 * Immutable value holding three playback flags. equals, hashCode and toString all use all three
 * fields, so two instances with the same flags compare equal.
 */
package app.player;

public final class PlaybackSessionState {
    public final boolean isPlaying;
    public final boolean isBuffering;
    public final boolean isEnded;

    public PlaybackSessionState(boolean isPlaying, boolean isBuffering, boolean isEnded) {
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.isEnded = isEnded;
    }

    /**
     * isBuffering has no getter here, but it still counts in equals and hashCode.
     */
    public final boolean isEnded() {
        return this.isEnded;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a
        // PlaybackSessionState matching in all three flags.
        if (this != other) {
            if (other instanceof PlaybackSessionState) {
                PlaybackSessionState playbackSessionState = (PlaybackSessionState) other;
                if (this.isPlaying == playbackSessionState.isPlaying && this.isBuffering == playbackSessionState.isBuffering && this.isEnded == playbackSessionState.isEnded) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier. Boolean.hashCode gives 1231 for true,
        // so all-true yields (1231*31+1231)*31+1231 = 1222383.
        return (((0x0 + Boolean.hashCode(this.isPlaying)) * 0x1f + Boolean.hashCode(this.isBuffering)) * 0x1f) + Boolean.hashCode(this.isEnded);
    }

    @Override
    public String toString() {
        return "PlaybackSessionState(isPlaying=" + this.isPlaying + ", isBuffering=" + this.isBuffering + ", isEnded=" + this.isEnded + ")";
    }
}
