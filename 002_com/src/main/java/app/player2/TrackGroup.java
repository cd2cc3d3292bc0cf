/*
 * Holds a list of tracks and the id of the selected one. The selection is read from JSON, while
 * the full list is written to JSON and to a Parcel.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackGroup implements Parcelable {
    public static final Parcelable.Creator<TrackGroup> CREATOR = new TrackParcelCreator(2);
    /**
     * Starts empty and readSelection never fills it; toJson casts every element to
     * AttachCoroutine.
     */
    public ArrayList tracks = new ArrayList();
    public String selectedId;

    /**
     * Reads jsonObject[str].selectedId only when both levels exist; otherwise selectedId keeps its
     * previous value. Example: str "audio" with {"audio":{"selectedId":"a2"}} sets "a2".
     */
    public final void readSelection(String str, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(str)) {
            JSONObject selection = jsonObject.getJSONObject(str);
            if (selection.has("selectedId")) {
                this.selectedId = selection.getString("selectedId");
            }
        }
    }

    /**
     * Produces {"selectedId":..,"available":[{"id","name","language"},..]} in list order; with a
     * null selectedId the key is absent, since org.json's put with a null value removes the
     * mapping.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("selectedId", this.selectedId);
        JSONArray tracksJson = new JSONArray();
        Iterator it = this.tracks.iterator();
        while (it.hasNext()) {
            AttachCoroutine track = (AttachCoroutine) it.next();
            JSONObject trackJson = new JSONObject();
            trackJson.put("id", track.id);
            trackJson.put("name", track.name);
            trackJson.put("language", track.language);
            tracksJson.put(trackJson);
        }
        jsonObject.put("available", tracksJson);
        return jsonObject;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The typed list goes before the selected id, and the reader must follow the same order.
        parcel.writeTypedList(this.tracks);
        parcel.writeString(this.selectedId);
    }
}
