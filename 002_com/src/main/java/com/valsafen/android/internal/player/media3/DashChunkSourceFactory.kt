/*
 * Builds DASH chunk sources by delegating to DashChunkSourceFactoryImpl, handing it a
 * MetadataDataSourceFactory so opened DataSpecs carry data type and track type metadata. Before
 * each createDashChunkSource call, the shared metadata factory is set to data type 1 and that
 * call's track type, and data sources created afterwards are tagged with those values. The
 * experimental and subtitle setters forward to the inner factory and return this wrapper, so
 * chained configuration stays on the tagging layer.
 */
package com.valsafen.android.internal.player.media3

import analytics.PlayerId
import androidx.media3.common.Format
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import dash.BaseUrlExclusionList
import dash.DashChunkSource
import dash.PlayerEmsgHandler
import dashchunk.DashChunkSourceFactoryImpl
import datasource.DataSource
import datasource.TransferListener
import manifest.DashManifest
import text.SubtitleParser
import upstream.CmcdConfiguration
import upstream.LoaderErrorThrower

/**
 * Wrapper around a DASH chunk source factory, which also tags the data sources it creates with data type and track type metadata
 */
internal class DashChunkSourceFactory(dataSourceFactory: DataSource.Factory) : DashChunkSource.Factory {
    private val extractorFactory = ConnectingStatus()
    /**
     * Shadows the constructor parameter. This wrapper, not the raw factory, is what the inner
     * factory receives, so the data sources it creates come from MetadataDataSourceFactory.
     */
    private val dataSourceFactory = MetadataDataSource.MetadataDataSourceFactory(dataSourceFactory)
    /**
     * this. selects the metadata wrapper property rather than the raw constructor parameter of the
     * same name.
     */
    private val chunkSourceFactory = DashChunkSourceFactoryImpl(1, extractorFactory, this.dataSourceFactory)

    override fun createDashChunkSource(manifestLoaderErrorThrower: LoaderErrorThrower,
                                       manifest: DashManifest,
                                       baseUrlExclusionList: BaseUrlExclusionList,
                                       periodIndex: Int,
                                       adaptationSetIndices: IntArray,
                                       trackSelection: ExoTrackSelection,
                                       trackType: Int,
                                       elapsedRealtimeOffsetMs: Long,
                                       enableEventMessageTrack: Boolean,
                                       closedCaptionFormats: List<Format>,
                                       playerEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
                                       transferListener: TransferListener?,
                                       playerId: PlayerId,
                                       cmcdConfiguration: CmcdConfiguration?): DashChunkSource {
        // These fields are shared by every chunk source built here, and each call overwrites them.
        // createDataSource reads whatever values are set at the moment it runs. For example, after
        // a call with trackType 2, a source opened on a DataSpec without metadata gets
        // DataSpecMetadata(1, 2, false), unless useForBandwidthMeasurement was set elsewhere.
        dataSourceFactory.apply {
            dataType = 1
            this.trackType = trackType
        }
        // Every argument passes through unchanged; tagging happens only through the data source
        // factory set up above.
        return chunkSourceFactory.createDashChunkSource(manifestLoaderErrorThrower,
                manifest,
                baseUrlExclusionList,
                periodIndex,
                adaptationSetIndices,
                trackSelection,
                trackType,
                elapsedRealtimeOffsetMs,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerEmsgHandler,
                transferListener,
                playerId,
                cmcdConfiguration)
    }

    /**
     * Configuration forwards to the inner factory but returns this wrapper, not the inner one.
     * Chained calls therefore keep using the tagging factory.
     */
    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): DashChunkSource.Factory {
        chunkSourceFactory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecs: Int): DashChunkSource.Factory {
        chunkSourceFactory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecs)
        return this
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format {
        return chunkSourceFactory.getOutputTextFormat(sourceFormat)
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): DashChunkSource.Factory {
        chunkSourceFactory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }

}
