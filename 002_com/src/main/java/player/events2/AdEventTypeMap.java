/*
 * Built when the class loads, this table maps each IMA AdEvent.AdEventType ordinal to a case
 * number from 1 to 18. LOADED is 1, CONTENT_PAUSE_REQUESTED is 2 and AD_BUFFERING is 18. Types
 * that are not listed keep 0, so code can switch on stable numbers instead of ordinals that may
 * shift between library builds.
 */
package player.events2;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public abstract class AdEventTypeMap {
    public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType;

    static {
        // The array is sized from values() in the ads library present at run time, so extra event
        // types still get a slot, left at 0.
        int[] map = new int[AdEvent.AdEventType.values().length];
        // If an event type is missing from the loaded library, NoSuchFieldError is caught and its
        // number is simply not stored. Class initialisation still succeeds for the other entries.
        try {
            map[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.STARTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.SKIPPED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.COMPLETED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.FIRST_QUARTILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.MIDPOINT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.THIRD_QUARTILE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.CLICKED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.TAPPED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.ICON_TAPPED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.ICON_FALLBACK_IMAGE_CLOSED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.RESUMED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.PAUSED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.AD_PROGRESS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdEvent.AdEventType.AD_BUFFERING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // The final field is assigned once, after every entry is written into the local array.
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType = map;
    }
}
