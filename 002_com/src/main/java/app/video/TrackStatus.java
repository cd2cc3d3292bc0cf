/*
 * toString embeds current, which prints in Object's default form because TrackInfo overrides no
 * toString.
 */
package app.video;

/**
 * The text track the player shows (null when none); its presence makes a status update carry the
 * track list.
 */
public final class TrackStatus {
    public TrackInfo current;

    @Override
    public String toString() {
        return "TrackStatus{current=" + current + "}";
    }
}
