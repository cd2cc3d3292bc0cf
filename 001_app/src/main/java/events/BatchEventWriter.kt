package events

import analytics.util.StreamUrlRepository
import androidx.annotation.WorkerThread
import batch.BatchEntry
import batch.BatchWriter
import batch.EventWriter
import config.ConfigDb
import datadog.core.upload.SdkCore
import metadata.ViewEvent
import model.RumEvent
import serialization.serializeToByteArray

/**
 * An [EventWriter] implementation that serializes each [element], adds view
 * metadata for [RumEvent]s, and writes the result through a [BatchWriter].
 */
internal class BatchEventWriter(
    private val serializer: StreamUrlRepository,
    private val metadataSerializer: ConfigDb,
    private val sdkCore: SdkCore
) : EventWriter {
    @WorkerThread
    override fun write(writer: BatchWriter, element: Any, eventType: Int): Boolean {
        // A serialization failure reports the event as not written rather than writing partial
        // data.
        val serializedEvent = serializer.serializeToByteArray(element, sdkCore.getFeatureContext())
            ?: return false
        val batchEvent = createBatchEvent(element, serializedEvent)
        // Writing and marking the event sent happen under one lock so concurrent writers cannot
        // interleave between the two steps.
        return synchronized(this) {
            val eventWritten = writer.write(batchEvent, eventType)
            // Only RumEvents that were actually written are marked sent; failed writes and other
            // elements are not.
            if (eventWritten && element is RumEvent) {
                sdkCore.markEventSent(serializedEvent)
            }
            eventWritten
        }
    }

    /**
     * Creates a [BatchEntry] with the given [serializedEvent] and element information.
     *
     * @param element the element to write
     * @param serializedEvent the pre-serialized event data
     */
    private fun createBatchEvent(element: Any, serializedEvent: ByteArray): BatchEntry {
        return if (element is RumEvent) {
            val view = element.view
            // If the view metadata cannot be serialized, the event is still written with empty
            // metadata instead of being dropped.
            val batchMetadataSerialized =
                metadataSerializer.serializeToByteArray(
                    ViewEvent(view.id, element.internal.documentVersion, view.accessibility != null),
                    sdkCore.getFeatureContext()
                ) ?: EMPTY_BYTES

            BatchEntry(serializedEvent, batchMetadataSerialized)
        } else {
            BatchEntry(serializedEvent, BatchEntry.DEFAULT_METADATA)
        }
    }

    companion object {
        // Metadata used when the view metadata cannot be serialized
        val EMPTY_BYTES = ByteArray(0)
    }
}
