/*
 * Wraps one of two FormatRank key functions as a Function1, with kind choosing which. Kind 0 uses
 * withinRendererCapabilityKey, and any other value uses defaultKey.
 */
package com.valsafen.android.internal.trackselection;

import functions.Function1;

public final class TrackSelectionFunction implements Function1 {
    public final int kind;

    public TrackSelectionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The argument must be a FormatRank, or the cast throws ClassCastException.
        ChapterThumbnailTrackSelection.FormatRank formatRank = (ChapterThumbnailTrackSelection.FormatRank) obj;
        switch (kind) {
            case 0:
                return ChapterThumbnailTrackSelection.FormatRank.withinRendererCapabilityKey(formatRank);
            default:
                return ChapterThumbnailTrackSelection.FormatRank.defaultKey(formatRank);
        }
    }
}
