/*
 * Applies a Cast track selection. For text tracks it first informs the sync client; then, for
 * every track type, it sets the active tracks in the receiver's media status. The client gets a
 * SetActiveTracksMessage naming the first selected track, or null for an empty list, together with
 * all selected tracks and the current video info.
 */
package app.screen.sync;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.cast.tv.media.MediaStatusModifier;
import com.google.android.gms.cast.tv.media.MediaTracksModifier;

import convert.RectConverter;
import events2.MediaEvent;
import events2.SetActiveTracksMessage;
import events2.MediaList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SetTracksTask implements Callable<Void> {

    public final MediaCommandHandler commandCallback;

    public final int trackType;

    public final List<MediaTrack> tracks;

    public SetTracksTask(MediaCommandHandler commandCallback, int trackType, List<MediaTrack> tracks) {
        this.commandCallback = commandCallback;
        this.trackType = trackType;
        this.tracks = tracks;
    }

    @Override
    public final Void call() {

        // Text track selections are forwarded to the sync client
        if(trackType == 1) {
            // With no client or no current video, the message is skipped but the media status
            // below is still updated.
            SessionConfig sync = commandCallback.client;
            if(sync != null && sync.videoInfo != null) {
                MediaEvent message;
                if(tracks.size() > 0) {
                    // Only the first track's id is named, e.g. tracks with ids 3 and 5 give "3",
                    // though both go into the message's track list.
                    String trackId = String.valueOf(tracks.get(0).getId());
                    message = new SetActiveTracksMessage(trackId);
                } else {
                    message = new SetActiveTracksMessage(null);
                }

                RectConverter.applyVideoInfo(message, sync.videoInfo);

                ArrayList items = new ArrayList<>();

                for (MediaTrack track : tracks) {
                    items.add(MediaList.fromMediaTrack(track));
                }

                message.tracks = items;
                sync.receive(message);
            }
        }

        CastReceiverContext castReceiverContext = CastReceiverContext.getInstance();
        MediaManager mediaManager = castReceiverContext.getMediaManager();
        MediaStatusModifier mediaStatusModifier = mediaManager.getMediaStatusModifier();
        MediaTracksModifier mediaTracksModifier = mediaStatusModifier.getMediaTracksModifier();
        // This runs for every track type, so the Cast status follows the selection even when the
        // client was not told.
        mediaTracksModifier.setActiveTracksByType(trackType, tracks);
        return null;
    }
}
