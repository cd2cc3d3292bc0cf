/*
 * One creator class serves four parcelable types. Each type's CREATOR passes its own kind, and
 * both methods switch on it, so the kind must match the class that holds the creator. Any other
 * kind throws IllegalStateException from either method.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.player2.AltRoute;
import app.player2.Caption;
import app.player2.ConfigBundle;
import app.player2.PlayerError;

/**
 * Parcel creator shared by the overlay's parcelable types; kind selects the type it reads.
 * 26 ConfigBundle, 27 player config, 28 view config, 29 PlayerError.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; each CREATOR supplies its own value.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 26:
                return new ConfigBundle(parcel);
            case 27:
                return new AltRoute(parcel);
            case 28:
                return new Caption(parcel);
            case 29: {
                // Same order as PlayerError.writeToParcel: level, where, when, text, extraCode, extraData.
                int level = parcel.readInt();
                int where = parcel.readInt();
                int when = parcel.readInt();
                // The text is read inside the constructor call after the three ints, which keeps
                // it fourth, as writeToParcel writes it. extraCode and extraData are set
                // afterwards.
                PlayerError error = new PlayerError(level, where, when, parcel.readString());
                error.extraCode = parcel.readInt();
                error.extraData = parcel.readString();
                return error;
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    /**
     * Returns an array of the same class that createFromParcel builds for this kind.
     */
    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 26:
                return new ConfigBundle[size];
            case 27:
                return new AltRoute[size];
            case 28:
                return new Caption[size];
            case 29:
                return new PlayerError[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }
}
