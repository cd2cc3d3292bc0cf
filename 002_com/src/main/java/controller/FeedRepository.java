/*
 * Collects event properties in one JSONObject, each under its AnalyticsParam constant's name, and
 * returns itself from append so calls can chain.
 */
package controller;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsParam;
import logging.Logger;

/**
 * Properties of one metrics event, keyed by parameter name; a value that cannot be added is
 * logged and skipped.
 */
public final class FeedRepository {
    public final int kind;
    /**
     * Declared as Object but always a JSONObject, which append casts back and changes in place.
     */
    public final Object json = new JSONObject();

    public FeedRepository(int kind) {
        this.kind = kind;
    }

    public FeedRepository append(AnalyticsParam param, Object value) {
        try {
            ((JSONObject) json).put(param.name(), value);
        } catch (JSONException e) {
            // For example, JSONObject.put rejects NaN or infinite doubles; such a property is
            // simply left out. A key appended twice keeps the later value.
            Logger.log("MetricsProperties", "Error appending metrics property", 5, e);
        }
        return this;
    }
}
