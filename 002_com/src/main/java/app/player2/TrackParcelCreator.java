/*
 * One creator class builds three track types: the CREATOR of the owning type fixes kind, and both
 * methods throw IllegalStateException for any other value. A MediaTracks holds three TrackGroups,
 * and a TrackGroup reads its single tracks through the kind 1 creator.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for the track types; kind 0 reads MediaTracks, 1 a single track, 2 a TrackGroup.
 */
public final class TrackParcelCreator implements Parcelable.Creator {
    public final int kind;

    public TrackParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // Same order as MediaTracks.writeToParcel: video, audio, text.
                MediaTracks tracks = new MediaTracks();
                // Each group is read back with TrackGroup's class loader, and a group written as
                // null comes back as null.
                tracks.video = parcel.readParcelable(TrackGroup.class.getClassLoader());
                tracks.audio = parcel.readParcelable(TrackGroup.class.getClassLoader());
                tracks.text = parcel.readParcelable(TrackGroup.class.getClassLoader());
                return tracks;
            }
            case 1:
                return new AttachCoroutine(parcel);
            case 2: {
                // Same order as TrackGroup.writeToParcel: tracks, then selectedId.
                TrackGroup group = new TrackGroup();
                // Tracks are read through the kind 1 creator into the group's tracks list before
                // selectedId, matching the write order.
                parcel.readTypedList(group.tracks, AttachCoroutine.CREATOR);
                group.selectedId = parcel.readString();
                return group;
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    /**
     * Array types follow the same kind mapping as createFromParcel.
     */
    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new MediaTracks[size];
            case 1:
                return new AttachCoroutine[size];
            case 2:
                return new TrackGroup[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }
}
