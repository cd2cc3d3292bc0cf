package app.media.sort;

import androidx.media3.common.D;
import androidx.media3.common.a0_2;
import androidx.media3.common.c0_2;
import androidx.media3.common.d0_2;

import java.util.List;

import app.media.dash.DashManifest;
import app.media.dash.Period;
import app.media.dash.AdaptationSet;
import app.media.dash.Representation;
import app.util.TimeUtil;
import app.util.ListUtils;

/**
 * Single-window timeline over a DASH manifest. Period uids are absolute numbers, firstPeriodIndex
 * plus the index, so a period keeps its uid when the manifest starts at a later period.
 */
public final class DashTimeline extends d0_2 {

    public final long windowStartUs;
    public final long windowDurationUs;
    public final long presentationDelayUs;
    public final int firstPeriodIndex;
    public final long offsetInFirstPeriodUs;
    public final long manifestDurationUs;
    public final long liveEdgeOffsetUs;
    public final DashManifest manifest;
    public final D mediaItem;
    public final androidx.media3.common.x_2 liveConfiguration;

    public DashTimeline(
            long windowStartUs,
            long windowDurationUs,
            long presentationDelayUs,
            int firstPeriodIndex,
            long offsetInFirstPeriodUs,
            long manifestDurationUs,
            long liveEdgeOffsetUs,
            DashManifest manifest,
            D mediaItem,
            androidx.media3.common.x_2 liveConfiguration) {

        // A live configuration must be given exactly when the manifest is dynamic; any other
        // pairing is rejected.
        ListUtils.checkArgument((manifest.dynamic == (liveConfiguration != null)));

        this.windowStartUs = windowStartUs;
        this.windowDurationUs = windowDurationUs;
        this.presentationDelayUs = presentationDelayUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.offsetInFirstPeriodUs = offsetInFirstPeriodUs;
        this.manifestDurationUs = manifestDurationUs;
        this.liveEdgeOffsetUs = liveEdgeOffsetUs;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        int iIntValue;
        boolean z = obj instanceof Integer;
        if (!z) return -1;

        // Example: firstPeriodIndex 5 and uid 7 give index 2. A uid below 5, at or past 5 plus the
        // period count, or not an Integer gives -1.
        iIntValue = ((Integer) obj).intValue() - this.firstPeriodIndex;

        if (iIntValue < 0 || iIntValue >= getPeriodCount()) return -1;

        return iIntValue;
    }

    @Override
    public final a0_2 getPeriod(int periodIndex, a0_2 period, boolean z) {
        String id;
        Integer uidOfPeriod;

        ListUtils.checkIndex(periodIndex, getPeriodCount());

        DashManifest dashManifest = this.manifest;
        if (z)
            id = dashManifest.getPeriod(periodIndex).id;
        else
            id = null;


        // The id and uid are filled in only when z asks for them.
        if (z)
            uidOfPeriod = Integer.valueOf(this.firstPeriodIndex + periodIndex);
        else
            uidOfPeriod = null;


        long durationTime = dashManifest.getPeriodDurationUs(periodIndex);
        // Period start times are converted with msToUs and shifted by offsetInFirstPeriodUs.
        // Example: starts of 0 and 10000 with an offset of 2000000 give 8000000 for the second
        // period.
        long periodIndexAddTime =
                TimeUtil.msToUs(dashManifest.getPeriod(periodIndex).startUs
                        - dashManifest.getPeriod(0).startUs)
                        - this.offsetInFirstPeriodUs;

        period.getClass();
        period.i(id, uidOfPeriod, 0, durationTime, periodIndexAddTime,
                androidx.media3.common.b_2.f, false);

        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.manifest.periods.size();
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {

        ListUtils.checkIndex(periodIndex, getPeriodCount());

        return Integer.valueOf(this.firstPeriodIndex + periodIndex);
    }

    @Override
    public final c0_2 getWindow(int windowIndex, c0_2 window, long defaultPositionProjectionUs) {

        // Only window 0 exists.
        ListUtils.checkIndex(windowIndex, 1);

        DashManifest dashManifest = this.manifest;
        int isLive;

        // -9223372036854775807L is media3's C.TIME_UNSET. The window counts as live only when it
        // is dynamic, has a time-shift buffer and has no fixed duration.
        if (dashManifest.dynamic
                && dashManifest.timeShiftBufferDepthUs != -9223372036854775807L
                && dashManifest.durationUs == -9223372036854775807L) {

            isLive = 1;
        } else {

            isLive = 0;
        }

        long positionUs = this.liveEdgeOffsetUs;

        // For live streams, move the default position onto a segment boundary.
        do {
            // The loop body runs once. break is used only to leave early with an unset position.
            if (isLive != 0) {
                // A positive projection moves the position forward. Past manifestDurationUs the
                // default position becomes unset.
                if (defaultPositionProjectionUs > 0) {
                    positionUs += defaultPositionProjectionUs;

                    if (positionUs > this.manifestDurationUs) {
                        positionUs = -9223372036854775807L;
                        break;
                    }

                }

                long positionInPeriodUs = this.offsetInFirstPeriodUs + positionUs;
                long periodDurationUs = dashManifest.getPeriodDurationUs(0);
                int periodIndex = 0;
                // Walks forward until the position falls inside a period. Any time beyond the last
                // period stays in the last period.
                while (periodIndex < dashManifest.periods.size() - 1
                        && positionInPeriodUs >= periodDurationUs) {

                    positionInPeriodUs -= periodDurationUs;
                    periodIndex += 1;
                    periodDurationUs = dashManifest.getPeriodDurationUs(periodIndex);
                }

                Period period = dashManifest.getPeriod(periodIndex);
                List list = period.adaptationSets;

                int setCount = list.size();
                int matchingSetIndex = -1;

                for (int i = 0; i < setCount; i++) {
                    // The first adaptation set of type 2 supplies the segment index, and only its
                    // first representation is read.
                    if (((AdaptationSet) list.get(i)).type == 2) {
                        matchingSetIndex = i;
                        break;
                    }
                }
                if (matchingSetIndex != -1) {
                    List list2 = ((AdaptationSet) period.adaptationSets.get(matchingSetIndex)).representations;

                    SegmentIndex segmentIndex =
                            ((Representation) list2.get(0)).getSegmentIndex();

                    if (segmentIndex != null) {
                        long segmentCount = segmentIndex.getSegmentCount(periodDurationUs);
                        // A zero segment count leaves the position unchanged.
                        if (segmentCount != 0) {
                            long segmentNum =
                                    segmentIndex.getSegmentIndexForTime(positionInPeriodUs, periodDurationUs);
                            long segmentStartUs =
                                    segmentIndex.getTimeUs(segmentNum, periodDurationUs);
                            positionUs += segmentStartUs - positionInPeriodUs;
                        }
                    }
                }
            }
            break;
        } while (true);

        long defaultPositionUs = positionUs;

        Object obj = c0_2.q;
        long startUs = this.windowStartUs;
        long durationUs = this.windowDurationUs;
        long delayUs = this.presentationDelayUs;

        boolean isDynamic;

        // Uses the same test as isLive above.
        if (dashManifest.dynamic
                && dashManifest.timeShiftBufferDepthUs != -9223372036854775807L
                && dashManifest.durationUs == -9223372036854775807L) {

            isDynamic = true;
        } else {

            isDynamic = false;
        }

        // The window spans every period, from index 0 to getPeriodCount() - 1.
        window.b(obj, this.mediaItem, dashManifest, startUs, durationUs, delayUs,
                true, isDynamic, this.liveConfiguration,
                defaultPositionUs, this.manifestDurationUs, 0,
                getPeriodCount() - 1, this.offsetInFirstPeriodUs);

        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
