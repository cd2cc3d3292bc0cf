/*
 * Picks one trimmed, non-empty string for a content item, or null when there is none. A final,
 * replayable item's VOD URL wins outright; otherwise the default ABR values in the playback info
 * are searched, first in a fixed platform priority order and then in the platform map's own
 * iteration order.
 */
package app.chart;


import app.dto.PlatformPlaybackDto;
import app.dto.PlaybackDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.model.ContentItem;

import kotlin.text.StringsKt;

public abstract class ItemUrlResolver {
    /**
     * Priority order for the first platform pass; an earlier entry wins when several platforms
     * have a usable value.
     */
    public static final List PREFERRED_PLATFORMS = java.util.Arrays.asList(new String[]{"amazon_firetv", "connected_tv", "android", "google_tv", "web", "ios"});

    public static final String findDisplayName(ContentItem contentItem) {
        // Both isFinal and isReplayable must hold; a null or blank URL falls through to the
        // platform search instead of being returned.
        if (contentItem != null && contentItem.isFinal() && contentItem.isReplayable()) {
            String str = contentItem.getVodUrl();
            String trimmed;
            if (str != null) {
                trimmed = StringsKt.trim((CharSequence) str).toString();
            } else {
                trimmed = null;
            }
            if (trimmed == null) {
                trimmed = "";
            }
            if (trimmed.length() > 0) {
                return trimmed;
            }
        }
        PlaybackDto playbackDto;
        if (contentItem != null) {
            playbackDto = contentItem.getPlaybackInfo();
        } else {
            playbackDto = null;
        }
        if (playbackDto != null) {
            Map platforms = playbackDto.getPlatforms();
            if (platforms != null) {
                Iterator it = PREFERRED_PLATFORMS.iterator();
                while (it.hasNext()) {
                    // Missing keys, null entries and null or whitespace-only values are skipped.
                    // Example: with android mapped to "" and web to " x ", android is passed over,
                    // google_tv is absent, and "x" is returned for web.
                    PlatformPlaybackDto platformPlaybackDto = (PlatformPlaybackDto) platforms.get((String) it.next());
                    String defaultAbr;
                    String str2;
                    if (platformPlaybackDto != null && (defaultAbr = platformPlaybackDto.getDefaultAbr()) != null) {
                        str2 = StringsKt.trim((CharSequence) defaultAbr).toString();
                    } else {
                        str2 = null;
                    }
                    if (str2 == null) {
                        str2 = "";
                    }
                    if (str2.length() > 0) {
                        return str2;
                    }
                }
                // No preferred platform matched: take the first non-empty value of any platform.
                ArrayList list = new ArrayList<>();
                // Reached only when no preferred platform yields a value, for example when every
                // key lies outside the priority list.
                for (PlatformPlaybackDto platformPlaybackDto : (Iterable<PlatformPlaybackDto>) platforms.values()) {
                    String defaultAbr = platformPlaybackDto.getDefaultAbr();
                    if (defaultAbr != null) {
                        list.add(StringsKt.trim((CharSequence) defaultAbr).toString());
                    }
                }
                for (Object candidate : list) {
                    if (((String) candidate).length() > 0) {
                        return (String) candidate;
                    }
                }
                // Null is also the result for a null item, null playback info or a null platform
                // map.
                return null;
            }
        }
        return null;
    }
}
