/*
 * Checks each incoming status against previous: once previous is in state 7, 8 or 9, every new
 * status is set to 11; otherwise 10 becomes 2 and previous is updated in place from the new
 * status.
 */
package app.compat;

import app.screen.sync.ConditionCheck;
import app.video.VideoState;

/**
 * Status sanitiser for live videos: a live stream has no end, so positions and durations pass as
 * reported, and once a status ended (7 to 9) every later one is reported as 11.
 */
public final class StatusHolder implements ConditionCheck {
    public final int kind;
    public VideoState previous;

    public StatusHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    @Override
    public boolean test(VideoState status, boolean isPlaying, boolean isLoading) {
        VideoState last = previous;
        if (last != null && (last.state == 7 || last.state == 8 || last.state == 9)) {
            status.state = 11;
            return true;
        }
        if (status.state == 10) {
            status.state = 2;
        }
        if (last != null) {
            last.update(status);
        }
        // The result is always true; the check works only by changing status and previous.
        return true;
    }
}
