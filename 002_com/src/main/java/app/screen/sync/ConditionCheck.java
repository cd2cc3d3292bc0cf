/*
 * Predicate over a video state plus buffer-live and loading flags.
 */
package app.screen.sync;

import app.video.VideoState;

public interface ConditionCheck {
    boolean test(VideoState v, boolean canLiveFromBuffer, boolean isLoading);
}
