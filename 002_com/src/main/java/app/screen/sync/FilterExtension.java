/*
 * Turns a START_VIDEO that arrives while another video is playing into a stop followed by a start.
 * receive compares the incoming video with the one playing. For a different video, it saves that
 * video and its position as pending and delivers a StopMessage with reason "stop_implicit" in
 * place of the start. When the player adapter is later reset, resetPlayerAdapter delivers a
 * StartVideoMessage built from the pending video and then clears it. If nothing is playing, the
 * start is delivered unchanged and any stale pending video is dropped; all other messages go to
 * the base receive.
 */
package app.screen.sync;

import android.content.Context;

import convert.RectConverter;
import events2.BaseMessage;
import events2.StartVideoMessage;
import events2.StopMessage;
import logging.Logger2;
import events2.MediaList;
import app.video.VideoInfo;

public final class FilterExtension extends AdapterBase {

    /**
     * The video waiting to start once the current one stops, or null when no switch is pending;
     * whenever it is cleared, pendingPosition is reset to 0 with it.
     */
    public VideoInfo pendingVideo;

    public long pendingPosition;

    public FilterExtension(Context context, SessionConfig client) {
        super(context, client);
    }

    @Override
    public final void receive(BaseMessage message) {
        if(message.getClass().equals(StartVideoMessage.class)) {
            ((SessionConfig) this).logSyncMessage(message);
            StartVideoMessage event = (StartVideoMessage) message;
            MediaList mediaInfo = new MessageLabel(event, 28);
            String TAG = "VZBSDK_BaseSyncReceiverClient";

            String videoInfoStr = String.valueOf(mediaInfo);
            long position = event.positionMs;

            Logger2.info(TAG, "Received START_VIDEO with video info = " + videoInfoStr + " and position = " + position);

            SessionConfig delegate = super.delegate;

            if (delegate.isVideoPlaying()) {
                VideoInfo videoInfo = mediaInfo.toVideoInfo();
                // Equality with the playing video's info decides the case: a second START_VIDEO
                // for the same video is dropped even if it carries a new position.
                if(delegate.getVideoInfo() != null && delegate.getVideoInfo().equals(videoInfo)) {
                    Logger2.warn(TAG, "Ignoring start, same video is already playing");
                } else {
                    Logger2.info(TAG, "Stopping current video before switching to a new one");
                    Logger2.debug(TAG, "Switching video info to " + videoInfo.title + " with  position " + position);
                    this.pendingVideo = videoInfo;
                    this.pendingPosition = position;

                    StopMessage stopMessage = new StopMessage();
                    stopMessage.command = "stop";
                    stopMessage.reason = "stop_implicit";
                    // The stop carries the incoming video's info, not the info of the video being
                    // stopped.
                    RectConverter.applyVideoInfo(stopMessage, videoInfo);
                    this.deliver(stopMessage);
                }
            } else {
                // With nothing playing, no stop will come to trigger the switch, so an old pending
                // video is discarded and the start goes through directly.
                if (this.pendingVideo != null) {
                    Logger2.debug(TAG, "Resetting switch video info");
                    this.pendingVideo = null;
                    this.pendingPosition = 0;
                }

                this.deliver(message);
            }

        } else {
            super.receive(message);
        }
    }

    @Override
    public final void resetPlayerAdapter(boolean finished) {
        Logger2.debug("VZBSDK_BaseSyncReceiverClient", "Resetting current video player adapter");
        // Runs on every reset; with no pending video, the reset only passes through to the base.
        if (this.pendingVideo != null) {
            Logger2.verbose("VZBSDK_BaseSyncReceiverClient", "Switching to next video");
            VideoInfo pending = this.pendingVideo;
            // Copy of the pending video info
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.guid = pending.guid;
            videoInfo.id = pending.id;
            videoInfo.title = pending.title;
            videoInfo.subtitle = pending.subtitle;
            videoInfo.imageUrl = pending.imageUrl;
            videoInfo.videoUrl = pending.videoUrl;
            videoInfo.isLive = pending.isLive;
            videoInfo.contentType = pending.contentType;
            videoInfo.startPosition = pending.startPosition;
            videoInfo.duration = pending.duration;
            videoInfo.customMetadata = pending.customMetadata;
            videoInfo.customStreamInfo = pending.customStreamInfo;
            videoInfo.tracks = pending.tracks;
            videoInfo.drmType = pending.drmType;
            videoInfo.drmLicenseUrl = pending.drmLicenseUrl;
            videoInfo.drmCustomData = pending.drmCustomData;
            videoInfo.extras = pending.extras;
            // The position is the one sent with the original START_VIDEO, e.g. a start at 45000 ms
            // that arrived during another video is replayed here at 45000 ms.
            StartVideoMessage start = new StartVideoMessage(this.pendingPosition);
            RectConverter.applyVideoInfo(start, videoInfo);
            this.deliver(start);
            Logger2.debug("VZBSDK_BaseSyncReceiverClient", "Resetting switch video info");
            // Clearing after delivery keeps a further reset from starting the same video twice.
            this.pendingVideo = null;
            this.pendingPosition = 0;
        }

        // The base reset runs only after any pending start has been delivered.
        super.resetPlayerAdapter(finished);
    }
}
