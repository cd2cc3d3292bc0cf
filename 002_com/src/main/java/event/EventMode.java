/*
 * Maps bridge event names to constants through byName, which is filled once when the class loads.
 * A constant's ordinal is its position, so RESERVED_n sits exactly at ordinal n; PLAYER_TIME, for
 * example, is 8.
 */
package event;

import java.util.HashMap;
import java.util.Map;

/**
 * The events that the overlay page sends through the bridge (WebViewBridge.send), by their name
 * in the message's "event" field. WebViewBridge picks its handling by ordinal, so the order is
 * fixed; the RESERVED places are ordinals that the bridge doesn't handle, and their messages, like
 * those with a name not listed here, go on as raw bridge messages.
 */
public enum EventMode {
    STAGE("stage"),
    STAGE_SWIPE("stage.swipe"),
    STAGE_TOUCHSTART("stage.touchstart"),
    STAGE_TOUCHMOVE("stage.touchmove"),
    STAGE_TOUCHEND("stage.touchend"),
    STAGE_TOUCHCANCEL("stage.touchcancel"),
    STAGE_INTERSECTS("stage.intersects"),
    /**
     * Placeholders hold ordinals 7, 21, 25, 26 and 28. Adding or removing any constant shifts
     * every ordinal after it.
     */
    RESERVED_7(null),
    PLAYER_TIME("player.time"),
    PLAYER_SPEED("player.speed"),
    PLAYER_STATE("player.state"),
    PLAYER_TRACKS("player.tracks"),
    PLAYER_VOLUME("player.volume"),
    PLAYER_MUTE("player.mute"),
    PLAYER_VIDEOSCALE("player.videoscale"),
    BRIDGE_READY("bridge.ready"),
    APP_LOADING("app.loading"),
    APP_READY("app.ready"),
    APP_ERROR("app.error"),
    APP_STATUS("app.status"),
    APP_KEEPALIVE("app.keepalive"),
    RESERVED_21(null),
    APP_DEEPLINK("app.deeplink"),
    APP_LANGUAGE("app.language"),
    APP_CONFIG("app.config"),
    RESERVED_25(null),
    RESERVED_26(null),
    APP_UNFOCUS("app.unfocus"),
    RESERVED_28(null),
    APP_VIBRATE("app.vibrate"),
    LAYER_INFO("layer.info"),
    LAYER_FOCUS("layer.focus");

    /** Each named event by its name. */
    public static final Map<String, EventMode> byName = new HashMap<>();

    static {
        // byName is declared before this block, so the map already exists when the loop runs. Enum
        // constants are created before both, so values() is complete.
        for (EventMode mode : values()) {
            // Null-named placeholders are skipped, so byName.get returns null for them and for any
            // unknown name.
            if (mode.value != null) {
                byName.put(mode.value, mode);
            }
        }
    }

    /**
     * The wire name, null only for RESERVED constants.
     */
    public final String value;

    EventMode(String value) {
        this.value = value;
    }
}
