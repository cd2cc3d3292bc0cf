package app.media.sort;

import app.media.dash.UrlRule;

/**
 * Segment numbering and timing for one representation. Several methods take periodDurationUs
 * because the count and the times can depend on the period's length.
 */
public interface SegmentIndex {
    long getBaseSegmentNum();

    long getSegmentCount(long periodDurationUs);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getFirstSegmentNum(long segmentNum);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs);

    UrlRule getSegmentUrl(long segmentNum);

    long getSegmentIndexForTime(long timeUs, long periodDurationUs);

    boolean isExplicit();
}
