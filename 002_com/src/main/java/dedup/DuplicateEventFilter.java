/*
 * Drops repeat events. execute builds a key from the event's properties, minus listed per-session
 * and custom fields, and keeps in recentEvents the time each key was last accepted. A key that
 * returns within timeGapInSecs fails the callback with NetworkError; otherwise the time is
 * recorded and the callback succeeds.
 */
package dedup;

import app.commands.NetworkError;

import actions.ActionMatchingHandler;

import android.text.TextUtils;

import handlers.HandlerCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DuplicateEventFilter extends ActionMatchingHandler {
    public static DuplicateEventFilter instance;
    public HashMap recentEvents;

    protected DuplicateEventFilter() {
        super(null);
    }

    // Drops an event whose masked key was already seen within "timeGapInSecs".
    @Override
    public final void execute(JSONObject params, JSONObject props, HandlerCallback callback) throws JSONException {
        // No params or a gap of zero or less turns deduplication off, and the event passes.
        if (params == null) {
            callback.onSuccess(null);
            return;
        }
        long timeGapInSecs = params.optLong("timeGapInSecs");
        if (timeGapInSecs <= 0L) {
            callback.onSuccess(null);
            return;
        }
        // Excluding these fields makes events that differ only in them count as duplicates.
        props.remove("VZB_TIMESTAMP");
        props.remove("REMOTE_NETWORK_SESSION_ID");
        props.remove("WIFI_BSSID");
        props.remove("WIFI_SSID");
        props.remove("WIFI_ON_COUNT");
        props.remove("distinct_id");
        props.remove("SDK_ENTRY_POINT");
        props.remove("PRV_SDK_ENTRY_POINT");
        Iterator<String> keys = props.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only the exact prefixes CUSTOM and custom are removed; a key such as Custom_x stays
            // in the key.
            if (!key.startsWith("CUSTOM") && !key.startsWith("custom")) {
                continue;
            }
            keys.remove();
        }
        String masked;
        if (props.length() == 0) {
            masked = "";
        } else {
            ArrayList list = new ArrayList<>();
            Iterator<String> entryKeys = props.keys();
            while (entryKeys.hasNext()) {
                Object[] formatArgs = new Object[2];
                String key = entryKeys.next();
                formatArgs[0] = key;
                formatArgs[1] = props.opt(key);
                list.add(String.format("%s=%s", formatArgs));
            }
            // Sorting makes the key independent of property order: {event: open, screen: home}
            // always gives event=open|screen=home.
            Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
            masked = TextUtils.join("|", list);
        }
        Logger.log("a", "Masked string for event " + props.optString("event") + " = " + masked);
        HashMap recentEvents = this.recentEvents;
        Date lastSeen = (Date) recentEvents.get(masked);
        if (lastSeen == null) {
            recentEvents.put(masked, new Date());
            callback.onSuccess(null);
            return;
        }
        // delta is the negative age in whole seconds. With a 30 s gap, an entry 20 s old gives
        // 30-20=10, which is at least 0, so it is dropped; one 45 s old gives -15 and is accepted.
        long delta = (lastSeen.getTime() - new Date().getTime()) / 1000L;
        if (timeGapInSecs + delta >= 0L) {
            Locale locale = Locale.US;
            String message = "DROPPING duplicate event received within time = " + -delta + " seconds";
            logEvent(props.getString("event"), props, message);
            // A drop does not refresh the stored time, so the window runs from the last accepted
            // event.
            callback.onError(new NetworkError("GENERIC_ERROR", "Already in dedup cache"));
            return;
        }
        recentEvents.put(masked, new Date());
        callback.onSuccess(null);
    }
}
