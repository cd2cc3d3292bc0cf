/*
 * An immutable pair of track id and language code. There is no equals or hashCode, so two
 * instances with the same values are not equal.
 */
package events2;

/**
 * A text track as the sync messages name it: the Cast track id and its language.
 */
public final class TrackInfo {
    public final long trackId;
    public final String languageCode;

    public TrackInfo(long trackId, String languageCode) {
        this.trackId = trackId;
        this.languageCode = languageCode;
    }

    @Override
    public String toString() {
        return "TrackInfo{trackId=" + trackId + ", languageCode='" + languageCode + "'}";
    }
}
