/*
 * Base for event handlers that act only when an event matches rules in config. dispatch loads the
 * JSON config named by configKey, copies the event data into a props object tagged with the event
 * name, and tests it against the config's actionMatcher. On a match it passes the config's
 * actionParams to the subclass's execute; every other path reports success with null. Several
 * matchers are alternatives, all fields of one matcher must hit, and field values are
 * case-insensitive regular expressions.
 */
package actions;

import app.commands.CommandCallback;
import app.config2.ConfigManager2;

import android.text.TextUtils;

import handlers.EventHandler;
import handlers.HandlerCallback;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionMatchingHandler extends EventHandler {
    public final String configKey;

    public ActionMatchingHandler(String configKey) {
        this.configKey = configKey;
    }

    @Override
    public final void dispatch(String event, JSONObject data, JSONObject params, CommandCallback callback) throws JSONException {
        // Every exit casts callback to HandlerCallback, so callers must pass one or a
        // ClassCastException is thrown.
        logEvent(event, data, null);
        boolean matched = true;
        // A null or empty configKey turns the handler off; it still reports success rather than an
        // error.
        if (TextUtils.isEmpty(this.configKey)) {
            ((HandlerCallback) callback).onSuccess(null);
            return;
        }
        JSONObject configJson = ConfigManager2.getInstance().getJsonObject(this.configKey, new JSONObject());
        if (configJson.length() == 0) {
            ((HandlerCallback) callback).onSuccess(null);
            return;
        }
        // Parsing the string form builds a separate object, so adding "event" here and any change
        // execute makes to props leave the caller's data untouched.
        JSONObject props = new JSONObject(data.toString());
        props.put("event", event);
        if (configJson.length() == 0 || !matchesActionMatcher(props, configJson)) {
            matched = false;
        }
        if (!matched) {
            ((HandlerCallback) callback).onSuccess(null);
            return;
        }
        JSONObject actionParams = null;
        if (configJson.length() != 0) {
            Object opt = configJson.opt("actionParams");
            // A missing or non-object actionParams reaches execute as null.
            actionParams = opt instanceof JSONObject ? (JSONObject) opt : null;
        }
        execute(actionParams, props, (HandlerCallback) callback);
    }

    private static boolean matchesActionMatcher(JSONObject event, JSONObject config) throws JSONException {
        // actionMatcher may be one object or an array of them; if it is absent or of any other
        // type, nothing matches.
        Object raw = config.opt("actionMatcher");
        if (raw == null) {
            return false;
        }
        // Normalise to JSONArray so the loop below is uniform.
        JSONArray matchers;
        if (raw instanceof JSONArray) {
            matchers = (JSONArray) raw;
        } else if (raw instanceof JSONObject) {
            matchers = new JSONArray();
            matchers.put(raw);
        } else {
            return false;
        }

        // Lower-case the event keys once for case-insensitive field lookup.
        JSONObject eventLower = new JSONObject();
        Iterator<String> evtKeys = event.keys();
        while (evtKeys.hasNext()) {
            String key = evtKeys.next();
            // If two event keys differ only in case, whichever is iterated last wins.
            eventLower.put(key.toLowerCase(), event.opt(key));
        }

        for (int m = 0, n = matchers.length(); m < n; m++) {
            Object entry = matchers.get(m);
            if (!(entry instanceof JSONObject)) {
                continue;
            }
            JSONObject matcher = (JSONObject) entry;

            // Every field in the matcher must hit for this matcher to pass; a matcher
            // without fields never passes. The inner loop stops on the first miss.
            boolean allMatch = false;
            Iterator<String> fields = matcher.keys();
            while (fields.hasNext()) {
                String field = fields.next();
                Object expectedValRaw = matcher.opt(field);
                if (!(expectedValRaw instanceof String)) {
                    allMatch = false;
                    break;
                }
                String expectedVal = (String) expectedValRaw;

                Object actualRaw = eventLower.opt(field.toLowerCase());
                // Numbers, booleans or missing fields on the event fail the matcher, even if their
                // text would fit the pattern.
                if (!(actualRaw instanceof String)) {
                    allMatch = false;
                    break;
                }
                String actualVal = (String) actualRaw;

                // Each call compiles the pattern again, and an invalid regex throws
                // PatternSyntaxException out of dispatch. find() matches a substring, so matcher
                // {"EVENT":"open"} passes for event "APP_OPEN" because both the key lookup and the
                // pattern ignore case.
                Pattern pattern = Pattern.compile(expectedVal, Pattern.CASE_INSENSITIVE);
                if (!pattern.matcher(actualVal).find()) {
                    allMatch = false;
                    break;
                }
                allMatch = true;
            }
            if (allMatch) {
                return true;
            }
        }
        return false;
    }


    public abstract void execute(JSONObject params, JSONObject props, HandlerCallback callback) throws JSONException;

}
