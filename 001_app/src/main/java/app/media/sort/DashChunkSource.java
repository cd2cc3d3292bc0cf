package app.media.sort;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;
import android.util.Pair;

import app.format.BuilderUtils;
import app.media.chunk.ChunkExtractor;
import app.media.chunk.IxleLorBridge;
import app.media.dash.AdaptationSet;
import app.media.dash.AltRoute;
import app.media.dash.DashManifest;
import app.media.dash.Representation;
import app.media.extractor.UnitValue;
import app.media.load.ErrorSource;
import app.media.load.LoadOptions;
import app.media.source.DataSourceFactory;
import app.model.EventBatch;
import app.strings.ObjectToString;
import app.util.UrlUtils;

/**
 * Chunk source for one period. It keeps one RepresentationHolder per selected track, each bound to
 * a route chosen by the AdaptiveSelector.
 */
public final class DashChunkSource implements Continuation {

    public androidx.media3.exoplayer.source.b_2 extractorFactory;
    public boolean loadingEnabled;
    public final ErrorSource loadControl;
    public DashManifest manifestContext;
    public final AdaptiveSelector selector;
    public final int[] trackIndices;
    public androidx.media3.exoplayer.trackselection.v trackSelection;
    public final int periodIndex;
    public final DataSourceFactory dataSourceFactory;
    public int currentManifestIndex;
    public final long startTimeUs;
    public final TimestampAdjuster timestampAdjuster;
    public final LoadOptions segmentIndexSource;
    public long lastLoadedTimeUs;
    public final RepresentationHolder[] representationHolders;

    public DashChunkSource(IxleLorBridge callback,
                           ErrorSource loadControl,
                           DashManifest manifest,
                           AdaptiveSelector selector,
                           int currentManifestIndex,
                           int[] trackIndices,
                           androidx.media3.exoplayer.trackselection.v trackSelection,
                           int periodIndex,
                           DataSourceFactory dataSourceFactory,
                           long startTimeUs,
                           boolean enableEventStream,
                           List formats,
                           TimestampAdjuster timestampAdjuster,
                           UnitValue unitValue,
                           LoadOptions segmentIndexSource) {
        this.loadControl = loadControl;
        this.manifestContext = manifest;
        this.selector = selector;
        this.trackIndices = trackIndices;
        this.trackSelection = trackSelection;
        this.periodIndex = periodIndex;
        this.dataSourceFactory = dataSourceFactory;
        this.currentManifestIndex = currentManifestIndex;
        this.startTimeUs = startTimeUs;
        this.timestampAdjuster = timestampAdjuster;
        this.segmentIndexSource = segmentIndexSource;
        // Starts as media3's C.TIME_UNSET.
        this.lastLoadedTimeUs = -9223372036854775807L;

        long periodDurationUs = manifest.getPeriodDurationUs(currentManifestIndex);
        ArrayList representationsForTracks = getRepresentationsForTracks();
        // One holder per track in the selection. getIndexInTrackGroup indexes the flat list built
        // from all adaptation sets named in trackIndices.
        this.representationHolders = new RepresentationHolder[trackSelection.length()];
        for (int i = 0; i < this.representationHolders.length; i++) {
            Representation representation =
                    (Representation) representationsForTracks.get(
                            trackSelection.getIndexInTrackGroup(i));
            AltRoute route = selector.selectTrack(representation.alternatives);

            ChunkExtractor extractor = callback.createProgressiveMediaExtractor(
                    periodIndex,
                    representation.adaptationSetId,
                    enableEventStream,
                    formats,
                    timestampAdjuster,
                    unitValue);


            this.representationHolders[i] =
                    new RepresentationHolder(periodDurationUs,
                            representation,
                            route == null ? (AltRoute) ((List) representation.alternatives).get(0) : route,
                            extractor,
                            0L,
                            representation.getSegmentIndex());
        }
    }

    /**
     * Representations are joined in trackIndices order, so indices run across adaptation sets.
     * Example: sets of sizes 2 and 3 give indices 0 to 1 and 2 to 4.
     */
    public final ArrayList getRepresentationsForTracks() {
        List adaptationSets = this.manifestContext.getPeriod(this.currentManifestIndex).adaptationSets;
        ArrayList arrayList = new ArrayList();
        for (int i : this.trackIndices) {
            arrayList.addAll(((AdaptationSet) adaptationSets.get(i)).representations);
        }
        return arrayList;
    }

    public final RepresentationHolder updateRepresentation(int index) {
        RepresentationHolder[] holders = this.representationHolders;
        RepresentationHolder holder = holders[index];
        EventBatch alternatives = ((Representation) holder.representation).alternatives;
        AltRoute track = this.selector.selectTrack(alternatives);
        // A null selection, when every route is excluded, or an unchanged route keeps the existing
        // holder.
        if (track == null || track.equals((AltRoute) holder.route)) {
            return holder;
        }
        // The preferred route changed: rebuild the holder on the new route.
        Representation format = (Representation) holder.representation;
        ChunkExtractor extractor = (ChunkExtractor) holder.extractor;
        long holderStartTimeUs = holder.startTimeUs;
        long segmentNumShift = holder.segmentNumShift;
        SegmentIndex segmentIndex = (SegmentIndex) holder.index;
        // The start time, extractor, segment shift and segment index carry over; only the route
        // changes.
        RepresentationHolder updated =
                new RepresentationHolder(holderStartTimeUs, format, track, extractor, segmentNumShift, segmentIndex);
        // The array slot is replaced, so later calls see the new holder.
        holders[index] = updated;
        return updated;
    }

    /**
     * Returns null when segmentNum is the last segment. Otherwise returns the next segment's URL
     * relative to the current one, plus its byte range. Example: if rangeStart is "1000-", a
     * length of 500 gives "1000-1500".
     */
    public static Pair getNextSegmentRange(long segmentNum,
                                           app.media.dash.UrlRule currentUrl,
                                           RepresentationHolder holder) {
        long nextSegmentNum = segmentNum + 1;
        if (nextSegmentNum >= holder.getSegmentCount()) {
            return null;
        }
        app.media.dash.UrlRule nextUrl = holder.getSegmentUrl(nextSegmentNum);
        AltRoute route = (AltRoute) holder.route;
        Uri currentUri = UrlUtils.resolveUrl(route.baseUrl, currentUrl.path);
        String nextPath = nextUrl.path;
        String relativePath = UrlUtils.combine(currentUri, UrlUtils.resolveUrl(route.baseUrl, nextPath));
        StringBuilder sb = new StringBuilder();
        long startOffset = nextUrl.startOffset;
        String rangeStart = BuilderUtils.buildRangeStart(startOffset, "-", sb);
        long length = nextUrl.length;
        // Open-ended range when the segment length is unknown.
        String range = length != -1
                ? ObjectToString.newBuilder(rangeStart).append(startOffset + length).toString()
                : rangeStart;
        return new Pair(relativePath, range);
    }
}
