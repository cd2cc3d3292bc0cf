/*
 * Non-live sanitizer for video statuses. It edits the given status in place, fills gaps from the
 * last good values and derives a state from position, duration and the playing flag. The result is
 * copied into previous so the next call can compare against it. It returns false only to drop an
 * interrupted or finished status that arrives before any real status.
 */
package app.screen.sync;

import app.video.VideoState;

import java.util.Calendar;

public final class VideoStatusSanitizer implements ConditionCheck {
    public VideoState previous;
    public long lastUpdateMillis;
    public int knownDuration;
    public int knownTotal;

    @Override
    public final boolean test(VideoState videoState, boolean isPlaying, boolean isPlaybackAllowed) {
        Log.Logger2.d("v", "BEFORE sanitizing video = " + videoState.toString());
        int state = videoState.state;
        VideoState videoState2 = previous;
        // An interrupted or finished status is dropped while the previous status is still the initial one
        if ((state == 8 || state == 9) && videoState2.state == 10) {
            Log.Logger2.d("v", "AFTER sanitizing video = DROPPED");
            return false;
        }
        if (videoState2 != null) {
            int vss = videoState2.state;
            // Once the previous status was 7, 8 or 9, every later status becomes 11 and is kept,
            // because previous is not updated on this path.
            if (vss == 8 || vss == 9 || vss == 7) {
                videoState.state = 11;
                Log.Logger2.d("v", "AFTER sanitizing video = " + videoState);
                return true;
            }
        }
        if (state == 8 || state == 9 || state == 7) {
            int position = videoState.position;
            if (position != -1) {
                int duration = videoState.duration;
                if (duration != -1) {
                    // Example: position 590000 with duration 600000 gives 605000 >= 600000, so the
                    // end status becomes finished (9).
                    boolean isNearEnd = position + 15000 >= duration;
                    if (isNearEnd) {
                        videoState.state = 9;
                    }
                }
            }
            if (videoState2 != null) {
                videoState2.update(videoState);
            }
            Log.Logger2.d("v", "AFTER sanitizing video = " + videoState);
            return true;
        }
        // knownDuration holds the last positive position and knownTotal the last positive
        // duration; a status with position 0 takes the remembered position, and lastUpdateMillis
        // records when a positive position last arrived.
        if (videoState.position > 0) {
            knownDuration = videoState.position;
            lastUpdateMillis = Calendar.getInstance().getTimeInMillis();
        } else {
            videoState.position = knownDuration;
            videoState.positionMs = videoState.position;
        }
        if (videoState.duration > 0) {
            knownTotal = videoState.duration;
        } else {
            videoState.duration = knownTotal;
            videoState.durationMs = videoState.duration;
        }
        // A position beyond the duration makes both of them unknown (-1).
        if (videoState.position > videoState.duration) {
            videoState.position = -1;
            videoState.positionMs = videoState.position;
            videoState.duration = -1;
            videoState.durationMs = videoState.duration;
        }
        if (videoState.state == 10) {
            videoState.state = 2;
        }
        // The playing flag takes priority: playing forces state 4, and state 3 while not playing
        // becomes 5.
        if (isPlaying && 4 != videoState.state) {
            videoState.state = 4;
        }
        if (!isPlaying && 3 == videoState.state) {
            videoState.state = 5;
        }
        // With unknown timing, the state is 4 when playing and 1 otherwise.
        if (videoState.duration == -1 || videoState.position == -1) {
            if (isPlaying) {
                if (4 != videoState.state) {
                    videoState.state = 4;
                }
            } else if (1 != videoState.state) {
                videoState.state = 1;
            }
        }
        if (videoState2 != null && videoState.position != -1) {
            // Example: position 598500 and duration 600000 give 600500 >= 600000, so the state is
            // 9; otherwise a position unchanged for over 3000 ms since the last positive one,
            // while not playing, becomes 6 unless it is already 5, 6, 8 or 9.
            if (videoState.position + 2000 >= videoState.duration) {
                videoState.state = 9;
            } else if (videoState2.position == videoState.position && Calendar.getInstance().getTimeInMillis() - lastUpdateMillis > 3000 && !isPlaying && videoState.state != 5 && videoState.state != 6 && videoState.state != 9 && videoState.state != 8) {
                videoState.state = 6;
            }
        }
        if (videoState2 != null) {
            videoState2.update(videoState);
        }
        Log.Logger2.d("v", "AFTER sanitizing video = " + videoState);
        return true;
    }
}
