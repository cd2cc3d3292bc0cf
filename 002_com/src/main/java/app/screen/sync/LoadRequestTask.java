/*
 * Converts a Cast media load request into a StartVideoMessage for the sync client, then publishes
 * the request as the receiver's media status. MediaLoadHandler runs it through Tasks.call, and
 * every path returns the same request object it was given. The client must be set and the request
 * must carry MediaInfo; otherwise only a warning is logged and nothing is sent.
 */
package app.screen.sync;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;

import events2.MediaEvent;
import events2.StartVideoMessage;
import logging.Logger2;
import events2.MediaList;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadRequestTask implements Callable<MediaLoadRequestData> {

    public final MediaLoadHandler loadCallback;

    public final MediaLoadRequestData request;

    public LoadRequestTask(MediaLoadHandler loadCallback, MediaLoadRequestData request) {
        this.loadCallback = loadCallback;
        this.request = request;
    }

    @Override
    public final MediaLoadRequestData call() {
        SessionConfig client = this.loadCallback.client;

        MediaLoadRequestData data = this.request;
        // With no client, the request comes back unchanged and the media status is not touched.
        if (client == null) {
            Logger2.warn("VZBSDK_ATVMediaLoadCommandCallback", "Ignoring start, sync client is not set!");
            return data;
        }
        if (data != null && data.getMediaInfo() != null) {
            MediaInfo mediaInfo = data.getMediaInfo();
            long currentTime = data.getCurrentTime();

            MediaEvent message = new StartVideoMessage(currentTime);
            MediaList mediaInfoMessage = new MediaList(message, 28);

            MediaMetadata metadata = mediaInfo.getMetadata();
            // A failure anywhere in the conversion is logged, and the partly filled message is
            // still sent below.
            try {
                if (mediaInfo.getCustomData() != null) {
                    // Both guid and path come from the custom data "guid" field; optString gives
                    // an empty string when it is absent.
                    message.guid = mediaInfo.getCustomData().optString("guid");
                    message.path = mediaInfo.getCustomData().optString("guid");
                }
                if (metadata != null) {
                    message.title = metadata.getString(MediaMetadata.KEY_TITLE);
                    message.subtitle = metadata.getString(MediaMetadata.KEY_SUBTITLE);
                    // Only the first image becomes the icon, and only when at least one image is
                    // present.
                    if (metadata.getImages().size() > 0) {
                        message.iconUri = metadata.getImages().get(0).getUrl().toString();
                    }
                }
                String contentId = mediaInfo.getContentId();
                // The content URL wins; the content id is used only when no URL is set.
                message.videoUrl = (mediaInfo.getContentUrl() != null ? mediaInfo.getContentUrl() : contentId);
                // Only the live stream type sets isLive; buffered and other stream types give
                // false.
                message.isLive = (mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE);
                message.contentType = mediaInfo.getContentType();
                if (mediaInfo.getCustomData() != null) {
                    mediaInfoMessage.applyCustomData(mediaInfo.getCustomData());
                }

                ArrayList items = new ArrayList<>();

                if (mediaInfo.getMediaTracks() != null) {
                    for (MediaTrack track : mediaInfo.getMediaTracks()) {
                        items.add(MediaList.fromMediaTrack(track));
                    }
                }

                message.tracks = items;
            } catch (Exception e) {
                Logger2.log("VZBSDK_VideoInfoMessageWrapper", "Exception occurred while converting MediaLoadRequest to VideoInfo", 5, e);
            }

            // The client receives the start before the media status is set and broadcast.
            client.receive(message);

            new MessageLabel(message, 28).toString();
            MediaManager mediaManager = CastReceiverContext.getInstance().getMediaManager();
            // The status is taken from the load request itself, then broadcast to connected
            // senders.
            mediaManager.setDataFromLoad(data);
            mediaManager.broadcastMediaStatus();
            return data;
        } else {
            Logger2.warn("VZBSDK_ATVMediaLoadCommandCallback", "Ignoring start, invalid load request from Google Cast");
            return data;
        }
    }
}
