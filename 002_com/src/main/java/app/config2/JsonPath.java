/*
 * Walks nested objects one key at a time by recursion, starting from any index of the key list.
 */
package app.config2;

import org.json.JSONObject;

import java.util.List;

/**
 * Looks up a value in nested JSON objects by a list of keys.
 */
public abstract class JsonPath {

    /**
     * Returns the value at path[index..] below json, or null when a key is missing or an
     * intermediate value is not a JSON object.
     */
    public static Object find(JSONObject json, List<String> path, int index) {
        // The index must be below path.size(), so an empty path throws from List.get. For example,
        // path ["a","b"] on {"a":{"b":3}} gives 3, and on {"a":5} gives null.
        Object value = json.opt(path.get(index));
        if (index == path.size() - 1) {
            return value;
        }
        if (value instanceof JSONObject) {
            return find((JSONObject) value, path, index + 1);
        }
        return null;
    }
}
