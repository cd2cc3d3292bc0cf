package app.media.sort;

import app.model.EmptyState;

/**
 * Value holder. The offsets array is stored as given, so callers must not change it afterwards.
 */
public final class SegmentInfo {

    public final int id;
    public final int[] offsets;
    public final int count;
    public final int startIndex;
    public final int endIndex;
    public final int durationUs;
    public final int flags;
    public final EmptyState format;

    public SegmentInfo(int id,
                       int count,
                       int[] offsets,
                       int startIndex,
                       int endIndex,
                       int durationUs,
                       int flags,
                       EmptyState format) {
        this.id = id;
        this.offsets = offsets;
        this.count = count;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.durationUs = durationUs;
        this.flags = flags;
        this.format = format;
    }
}
