package videotracklist;

import com.valsafen.android.api.event.track.tracklist.AddTrackEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

/**
 * Dispatched when a video track is added.
 */
public interface VideoTrackListEvent extends AddTrackEvent<MediaTrack<VideoQuality>> {
}
