/*
 * Converts the app's TrackInfo into a Cast MediaTrack, copying the id, content id, content type,
 * custom data, language and name. Track types 1, 2 and 3 pass through and any other type becomes
 * 0; the subtype is mapped by the nested checks below. ProxyExtension.activateSession catches an
 * IllegalArgumentException from this method and leaves that track out.
 */
package app.screen.sync;

import com.google.android.gms.cast.MediaTrack;

import app.video.TrackInfo;

public abstract class MediaTrackConverter {
    public static MediaTrack convert(TrackInfo trackInfo) {
        int subtype = 0;
        int type;
        // Example: type 2 stays 2 while type 7 becomes 0.
        MediaTrack.Builder builder = new MediaTrack.Builder(trackInfo.id, (type = trackInfo.type) != 1 ? type != 2 ? type != 3 ? 0 : 3 : 2 : 1)
                .setContentId(trackInfo.contentId).setContentType(trackInfo.contentType).setCustomData(trackInfo.customData)
                .setLanguage(trackInfo.language).setName(trackInfo.name);
        int sourceSubtype = trackInfo.subtype;
        // Subtypes 0 to 5 pass through, anything else becomes -1
        if (sourceSubtype != 0) {
            if (sourceSubtype != 1) {
                if (sourceSubtype != 2) {
                    if (sourceSubtype != 3) {
                        subtype = 4;
                        if (sourceSubtype != 4) {
                            subtype = 5;
                            if (sourceSubtype != 5) {
                                // Example: subtype 4 stops at the assignment of 4, while subtype 9
                                // fails every check and ends as -1.
                                subtype = -1;
                            }
                        }
                    } else {
                        subtype = 3;
                    }
                } else {
                    subtype = 2;
                }
            } else {
                subtype = 1;
            }
        }
        return builder.setSubtype(subtype).build();
    }
}
