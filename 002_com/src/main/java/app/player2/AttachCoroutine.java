/*
 * Moves three strings through a Parcel. The constructor reads id, name and language in the same
 * order writeToParcel writes them, so reordering either side mixes up the fields.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selectable track of a TrackGroup: its id, display name and language.
 */
public final class AttachCoroutine implements Parcelable {
    /**
     * The kind 1 creator builds instances through the parcel constructor below.
     */
    public static final Parcelable.Creator<AttachCoroutine> CREATOR = new TrackParcelCreator(1);
    public String id;
    public String name;
    public String language;

    public AttachCoroutine() {}

    public AttachCoroutine(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.language = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.language);
    }
}
