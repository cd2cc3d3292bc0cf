package audiotracklist;

import com.valsafen.android.api.event.track.tracklist.AddTrackEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

/**
 * Dispatched when an audio track is added.
 */
public interface AudioTrackListEvent extends AddTrackEvent<MediaTrack<AudioQuality>> {
}
