// Stand-in for play-services-cast-tv's MediaInfoModifier (not served): the media info part of the status.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaInfo;

public class MediaInfoModifier {

    private MediaInfo mediaInfo;

    public void setDataFromMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void clear() {
        mediaInfo = null;
    }
}
