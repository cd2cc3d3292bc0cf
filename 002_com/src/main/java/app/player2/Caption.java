/*
 * Carries a URL and a params map across a Parcel; the reading constructor mirrors writeToParcel,
 * taking url first and params second.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.HashMap;

/**
 * Part of ConfigBundle: the view's web URL and its params.
 */
public final class Caption implements Parcelable {
    public static final Parcelable.Creator<Caption> CREATOR = new ParcelCreator(28);
    public String url;
    public HashMap params;

    public Caption() {}

    public Caption(Parcel parcel) {
        this.url = parcel.readString();
        this.params = parcel.readHashMap(Caption.class.getClassLoader());
        // A missing map becomes empty, so params is never null once the object has been read from
        // a parcel.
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
