package com.valsafen.android.internal.player.media3

import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory

/**
 * Data source factory that tags each created data source with the data type it was requested for
 */
internal class TypedDataSourceFactory(private val dataSourceFactory: DataSource.Factory) : HlsDataSourceFactory {

    /**
     * Only the data type is set; track type stays unset and bandwidth use stays false unless the
     * spec already carries them.
     */
    override fun createDataSource(dataType: Int): DataSource {
        return MetadataDataSource(
                dataSourceFactory.createDataSource(),
                DataSpecMetadata(dataType = dataType))
    }

}
