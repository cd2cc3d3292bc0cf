/*
 * Carries a URL and a params map across a Parcel; the parcel constructor reads url and then
 * params, in the same order writeToParcel writes them.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.HashMap;

/**
 * Part of ConfigBundle: the player's video URL and its params.
 */
public final class AltRoute implements Parcelable {
    public static final Parcelable.Creator<AltRoute> CREATOR = new ParcelCreator(27);
    public String url;
    public HashMap params;

    public AltRoute() {}

    public AltRoute(Parcel parcel) {
        this.url = parcel.readString();
        this.params = parcel.readHashMap(AltRoute.class.getClassLoader());
        // A null map read from the parcel becomes an empty one, so params is never null after
        // unparceling.
        if (this.params == null) {
            this.params = new HashMap();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeMap(this.params);
    }
}
