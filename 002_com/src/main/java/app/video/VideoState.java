/*
 * A mutable status read by senders and copied field by field through update, which serves both the
 * copy constructor and callers that keep one instance.
 */
package app.video;

/**
 * Playback status of the current video as reported to second-screen senders: a state code,
 * position and duration (-1 when unknown) and the ids of the video it belongs to.
 */
public final class VideoState {
    public int state;
    /**
     * The seconds and milliseconds forms are stored separately and both start at -1; nothing here
     * keeps them in step.
     */
    public int position = -1;
    public long positionMs = -1;
    public int duration = -1;
    public long durationMs = -1;
    public String guid;
    public String luid;

    public VideoState() {}

    public VideoState(int state) {
        this.state = state;
    }

    /** Copy of another status. */
    public VideoState(VideoState other) {
        // Field initializers run first and update then overwrites all of them; a null argument
        // throws NullPointerException.
        update(other);
    }

    /** Takes over every field of the other status. */
    public void update(VideoState other) {
        this.state = other.state;
        this.position = other.position;
        this.positionMs = other.positionMs;
        this.duration = other.duration;
        this.durationMs = other.durationMs;
        this.guid = other.guid;
        this.luid = other.luid;
    }

    @Override
    public String toString() {
        return "VideoStatus{state=" + state + ", position=" + position + ", duration=" + duration
                + ", guid='" + guid + "', luid='" + luid + "'}";
    }
}
