/*
 * Holds a player config and a view config, each a URL plus a parameter map, filled from a JSON
 * object and carried across a Parcel. fromJson starts from the empty no-arg instance and
 * overwrites only what the JSON supplies, using readParams for both sections. writeToParcel and
 * the Parcel constructor must keep the same player-then-view order, since neither value is tagged.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBundle implements Parcelable {
    public static final Parcelable.Creator<ConfigBundle> CREATOR = new ParcelCreator(26);
    public final AltRoute player;
    public final Caption view;

    /**
     * Both configs start with empty, non-null maps so readParams can put into them without checks;
     * each url stays unset until the JSON supplies one.
     */
    public ConfigBundle() {
        AltRoute playerConfig = new AltRoute();
        playerConfig.params = new HashMap();
        this.player = playerConfig;
        Caption viewConfig = new Caption();
        viewConfig.params = new HashMap();
        this.view = viewConfig;
    }

    /**
     * A missing "player" or "view" key leaves the defaults from the no-arg constructor, while a
     * key whose value is not an object makes getJSONObject throw JSONException out of this method.
     * Example: {"view":{"webUrl":"u"}} yields view.url = "u", a null player.url and empty maps for
     * both.
     */
    public static ConfigBundle fromJson(JSONObject jsonObject) throws JSONException {
        ConfigBundle config = new ConfigBundle();
        if (jsonObject.has("player")) {
            JSONObject playerJson = jsonObject.getJSONObject("player");
            if (playerJson.has("videoUrl")) {
                config.player.url = playerJson.getString("videoUrl");
            }
            readParams(playerJson, config.player.params);
        }
        if (jsonObject.has("view")) {
            JSONObject viewJson = jsonObject.getJSONObject("view");
            if (viewJson.has("webUrl")) {
                config.view.url = viewJson.getString("webUrl");
            }
            readParams(viewJson, config.view.params);
        }
        return config;
    }

    /**
     * Copies each non-null entry of the nested "params" object into map, overwriting a key already
     * there; JSON nulls are skipped, so {"a":1,"b":null} adds only a. Without a "params" key the
     * map is left as it was.
     */
    public static void readParams(JSONObject jsonObject, HashMap map) throws JSONException {
        if (jsonObject.has("params")) {
            JSONObject params = jsonObject.getJSONObject("params");
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!params.isNull(key)) {
                    map.put(key, params.get(key));
                }
            }
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.player, i);
        parcel.writeParcelable(this.view, i);
    }

    /**
     * Reads in the order writeToParcel wrote: player first, then view.
     */
    public ConfigBundle(Parcel parcel) {
        this.player = (AltRoute) parcel.readParcelable(AltRoute.class.getClassLoader());
        this.view = (Caption) parcel.readParcelable(Caption.class.getClassLoader());
    }
}
