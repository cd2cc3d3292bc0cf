/*
 * Translates Cast pause, play, seek, stop and track commands from senders into the program's own
 * messages for the receiver's sync client. Each transport command builds a message, stamps it with
 * the client's current videoInfo and calls receive; with no client or no current video, the
 * command is ignored. Pause, play, seek, stop and text-style handlers return an already completed
 * task with a null result, so the sender sees the command as done either way. Track selection is
 * handed to SetTracksTask, run through Tasks.call.
 */
package app.screen.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RequestData;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.tv.media.MediaCommandCallback;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import convert.RectConverter;
import events2.PauseMessage;
import events2.PlayMessage;
import events2.SeekMessage;
import events2.StopMessage;

import java.util.List;
import java.util.Objects;

public final class MediaCommandHandler extends MediaCommandCallback {

    /**
     * Read through its SessionConfig type; its videoInfo decides whether any transport command is
     * forwarded.
     */
    public final ReceiverChannel client;

    public MediaCommandHandler(ReceiverChannel client) {
        this.client = client;
    }

    @Override
    public final @NonNull Task onPause(@Nullable String senderId, @NonNull RequestData requestData) {

        PauseMessage message;
        SessionConfig sync = this.client;
        // With no current video there is nothing to pause, so the command is dropped silently yet
        // still reported as done.
        if(sync != null && sync.videoInfo != null) {
            message = new PauseMessage();
            message.command = "pause";
            RectConverter.applyVideoInfo(message, sync.videoInfo);
            sync.receive(message);
        }

        return Tasks.forResult(null);
    }

    @Override
    public final @NonNull Task onPlay(@Nullable String senderId, @NonNull RequestData requestData) {
        PlayMessage message;
        SessionConfig sync = this.client;
        if(sync != null && sync.videoInfo != null) {
            message = new PlayMessage();
            message.command = "play";
            RectConverter.applyVideoInfo(message, sync.videoInfo);
            sync.receive(message);
        }

        return Tasks.forResult(null);
    }

    @Override
    public final @NonNull Task onSeek(@Nullable String senderId, @NonNull SeekRequestData seekRequestData) {
        seekRequestData.getCurrentTime();
        seekRequestData.getResumeState();

        SeekMessage message;
        SessionConfig sync = this.client;
        if(sync != null && sync.videoInfo != null) {
            long seek = 0;
            // A missing seek time gives position 0, which is a seek to the start.
            if(seekRequestData.getCurrentTime() != null) {
                seek = seekRequestData.getCurrentTime();
            }

            message = new SeekMessage();
            message.command = "seek";
            message.positionMs = seek;
            // The reason carries the same position as text, e.g. a seek to 90000 gives reason
            // "90000".
            message.reason = String.valueOf(seek);
            RectConverter.applyVideoInfo(message, sync.videoInfo);
            sync.receive(message);
        }

        return Tasks.forResult(null);
    }

    @Override
    public final @NonNull Task onSelectTracksByType(@Nullable String senderId, int trackType,
                                              @NonNull List<MediaTrack> tracks) {
        Objects.toString(tracks);

        // SetTracksTask both informs the sync client and updates the Cast media status.
        return Tasks.call(new SetTracksTask(this, trackType, tracks));
    }

    @Override
    public final @NonNull Task onSetTextTrackStyle(@Nullable String senderId,
                                             @NonNull TextTrackStyle textTrackStyle) {
        Objects.toString(textTrackStyle);

        return Tasks.forResult(null);
    }

    @Override
    public final @NonNull Task onStop(@Nullable String senderId, @NonNull RequestData requestData) {
        Objects.toString(requestData.getCustomData());

        StopMessage message;
        SessionConfig sync = this.client;
        if(sync != null && sync.videoInfo != null) {
            message = new StopMessage();
            message.command = "stop";
            // "stop_by_user" sets sender stops apart from the "stop_implicit" stops that
            // FilterExtension issues when switching videos.
            message.reason = "stop_by_user";
            RectConverter.applyVideoInfo(message, sync.videoInfo);
            sync.receive(message);
        }

        return Tasks.forResult(null);
    }

}
