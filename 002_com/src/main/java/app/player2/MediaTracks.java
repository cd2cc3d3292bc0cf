/*
 * Groups the video, audio and text track selections and converts them to and from JSON and to a
 * Parcel. fromJson gives each group its own fresh TrackGroup and lets it read its own section by
 * key, so a missing section simply leaves that group with no selection.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTracks implements Parcelable {
    public static final Parcelable.Creator<MediaTracks> CREATOR = new TrackParcelCreator(0);
    public TrackGroup audio;
    public TrackGroup text;
    public TrackGroup video;

    /**
     * Only each group's selectedId is read back; the track lists stay empty, although toJson
     * writes them out.
     */
    public static MediaTracks fromJson(JSONObject jsonObject) throws JSONException {
        MediaTracks tracks = new MediaTracks();
        tracks.video = new TrackGroup();
        tracks.audio = new TrackGroup();
        tracks.text = new TrackGroup();
        tracks.video.readSelection("video", jsonObject);
        tracks.audio.readSelection("audio", jsonObject);
        tracks.text.readSelection("text", jsonObject);
        return tracks;
    }

    /**
     * Needs all three groups set, as fromJson guarantees; a field left null on a directly
     * constructed instance makes this throw NullPointerException.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("video", this.video.toJson());
        jsonObject.put("audio", this.audio.toJson());
        jsonObject.put("text", this.text.toJson());
        return jsonObject;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The video, audio, text order is the Parcel layout and must match the reading side.
        parcel.writeParcelable(this.video, i);
        parcel.writeParcelable(this.audio, i);
        parcel.writeParcelable(this.text, i);
    }
}
