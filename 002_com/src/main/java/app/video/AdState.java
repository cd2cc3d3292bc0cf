/*
 * A mutable holder that the player fills; fields start at 0 and null, and toString labels its
 * output AdStatus.
 */
package app.video;

/**
 * Status of the ad playing in the current video: state code, position and duration, ad id.
 */
public final class AdState {
    public int state;
    public long position;
    public long duration;
    public String adId;

    @Override
    public String toString() {
        return "AdStatus{state=" + state + ", adId='" + adId + "', position=" + position + ", duration=" + duration + "}";
    }
}
