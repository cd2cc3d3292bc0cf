/*
 * Wraps a DataSource so each open attaches DataSpecMetadata as the DataSpec's custom data. The
 * factory fixes that metadata from its mutable fields at creation time.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec

internal class MetadataDataSource(private val dataSource: DataSource, private val metadata: DataSpecMetadata) : DataSource by dataSource {

    override fun open(dataSpec: DataSpec): Long {
        // This source's metadata wins where it is set, and existing values fill the gaps. For
        // example, existing (2,-1,true) merged with this (1,3,false) gives (1,3,true). Custom data
        // of another type is replaced.
        val mergedMetadata = (dataSpec.customData as? DataSpecMetadata)?.merge(metadata) ?: metadata
        val mergedDataSpec = dataSpec.buildUpon().apply {
            setCustomData(mergedMetadata)
        }.build()
        return dataSource.open(mergedDataSpec)
    }

    internal class MetadataDataSourceFactory(private val dataSourceFactory: DataSource.Factory) : DataSource.Factory {

        var dataType: Int = 0
        var trackType: Int = -1
        var useForBandwidthMeasurement: Boolean = false

        override fun createDataSource(): MetadataDataSource {
            return MetadataDataSource(dataSourceFactory.createDataSource(), DataSpecMetadata(dataType, trackType, useForBandwidthMeasurement))
        }
    }
}
