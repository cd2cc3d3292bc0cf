package app.media;

/**
 * Immutable holder of a name and two offsets.
 */
public final class SegmentInfo {
    public final long endOffset;
    public final long startOffset;
    public final String name;

    /**
     * The constructor takes endOffset before startOffset.
     */
    public SegmentInfo(String name, long endOffset, long startOffset) {
        this.endOffset = endOffset;
        this.startOffset = startOffset;
        this.name = name;
    }
}
