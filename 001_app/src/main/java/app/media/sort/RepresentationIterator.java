package app.media.sort;

import app.media.chunk.BaseSegmentIterator;
import app.media.feature.FeatureToggle;
import app.media.dash.AltRoute;
import app.media.dash.Representation;
import app.media.dash.UrlRule;
import app.media.source.DataSpec;

/**
 * Iterates segment numbers between start and end of one representation. Each getter checks bounds
 * before reading.
 */
public final class RepresentationIterator extends BaseSegmentIterator {

    public final long startOffsetUs;
    public final RepresentationHolder representation;

    public RepresentationIterator(RepresentationHolder representation,
                                  long start,
                                  long end,
                                  long startOffsetUs) {
        super(start, end);
        this.representation = representation;
        this.startOffsetUs = startOffsetUs;
    }

    @Override
    public final long getChunkEndUs() {
        checkInBounds();
        return representation.getSegmentEndUs(this.currentIndex);
    }

    @Override
    public final DataSpec getDataSpec() {
        checkInBounds();
        long currentIndex = this.currentIndex;
        RepresentationHolder holder = representation;
        UrlRule rule = holder.getSegmentUrl(currentIndex);

        // A segment not usable at startOffsetUs gets flag 8 instead of 0 in the DataSpec.
        boolean usable = holder.isSegmentUsable(currentIndex, this.startOffsetUs);
        // The URL is resolved against the route the holder currently uses.
        String baseUrl = ((AltRoute) holder.route).baseUrl;

        return FeatureToggle.buildDataSpec((Representation) holder.representation,
                baseUrl, rule, usable ? 0 : 8);
    }

    @Override
    public final long getChunkStartUs() {
        checkInBounds();
        return representation.getSegmentStartUs(this.currentIndex);
    }
}
