/*
 * An event interface typed by itself; getQuality returns the quality that the change switched to.
 */
package videoquality;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

/**
 * Dispatched when another quality of a video track starts playing.
 */
public interface VideoQualityChangedEvent extends Event<VideoQualityChangedEvent> {
    VideoQuality getQuality();
}
