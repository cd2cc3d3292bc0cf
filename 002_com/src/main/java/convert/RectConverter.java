/*
 * Copies a VideoInfo's display and stream fields into a media message. It is the reverse of
 * MediaList.toVideoInfo, except that start position, custom data and DRM fields are not copied.
 */
package convert;

import app.video.VideoInfo;
import events2.MediaEvent;

/**
 * Fills a media message with the video it applies to.
 */
public final class RectConverter {
    private RectConverter() {}

    public static void applyVideoInfo(MediaEvent message, VideoInfo info) {
        message.guid = info.guid;
        message.path = info.id;
        message.title = info.title;
        message.subtitle = info.subtitle;
        message.iconUri = info.imageUrl;
        message.videoUrl = info.videoUrl;
        message.isLive = info.isLive;
        message.contentType = info.contentType;
        message.tracks = info.tracks;
    }
}
