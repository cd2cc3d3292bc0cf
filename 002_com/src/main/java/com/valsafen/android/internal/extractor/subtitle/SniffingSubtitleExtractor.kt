/*
 * Handles subtitle streams whose text format is not known in advance. On the first sniff or read
 * it peeks up to 16 KiB and tries WebVTT, then TTML, then SubRip, and for the first format the
 * factory supports and the bytes match it builds a SubtitleExtractor with a parser from that
 * factory. The chosen extractor is cached, and every later call goes to it. An output given to
 * init before detection is held and passed on once an extractor exists, so init and sniffing may
 * happen in either order.
 */
package com.valsafen.android.internal.extractor.subtitle

import androidx.media3.extractor.PositionHolder as B_2
import androidx.media3.extractor.Extractor as o
import androidx.media3.extractor.ExtractorInput as p_2
import androidx.media3.extractor.ExtractorOutput as q_2
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.text.SubtitleExtractor as j
import androidx.media3.extractor.text.SubtitleParser.Factory as l_2
import androidx.media3.common.util.ParsableByteArray as t
import androidx.media3.extractor.text.webvtt.WebvttParserUtil as i_2
import java.io.IOException

internal class SniffingSubtitleExtractor(
    private val format: Format,
    private val subtitleParserFactory: l_2,
) : o {

    /**
     * Holds the init output only while no extractor has been chosen, and is cleared once it has
     * been forwarded.
     */
    private var output: q_2? = null
    private var extractor: o? = null
    private val buffer = t(ByteArray(SNIFF_BYTES), 0)

    override fun init(output: q_2) {
        val extractor = this.extractor ?: run {
            this.output = output
            return
        }
        extractor.init(output)
    }

    @Throws(IOException::class)
    override fun read(input: p_2, seekPosition: B_2): Int {
        // Fails with IllegalStateException when no candidate matched, so unrecognized input raises
        // an error instead of being skipped silently.
        val extractor = checkNotNull(sniffExtractor(input))
        return extractor.read(input, seekPosition)
    }

    override fun seek(position: Long, timeUs: Long) {
        // Throws if called before an extractor has been detected.
        checkNotNull(extractor).seek(position, timeUs)
    }

    override fun release() {
        extractor?.release()
        extractor = null
        output = null
    }

    override fun sniff(input: p_2): Boolean {
        return sniffExtractor(input) != null
    }

    override fun getSniffFailureDetails(): List<androidx.media3.extractor.SniffFailure> =
        emptyList()

    override fun getUnderlyingImplementation(): o =
        this

    fun sniffExtractor(input: p_2): o? {
        extractor?.let {
            return it
        }
        buffer.setPosition(0)
        val read = input.peek(buffer.data, 0, buffer.data.size)
        // A negative peek result, such as end of input, is clamped to zero, which leaves an empty
        // window.
        buffer.setLimit(read.coerceAtLeast(0))

        // Nothing was peeked, so there is nothing to sniff.
        val detectedExtractor = if (buffer.bytesLeft() != 0) {
            // Each candidate starts reading from this saved position, because a sniffer may move
            // the buffer's read position.
            val position = buffer.position
            // Order matters: SubRip has no content check, so it accepts any non-empty input the
            // factory supports and must stay last.
            sniffMimType(
                mimeType = "text/vtt",
                buffer = buffer,
                position = position,
                checkSupport = subtitleParserFactory::supportsFormat,
                sniff = i_2::isWebvttHeaderLine
            ) ?: sniffMimType(
                mimeType = "application/ttml+xml",
                buffer = buffer,
                position = position,
                checkSupport = subtitleParserFactory::supportsFormat,
                sniff = TtmlSniffer::isTtml
            ) ?: sniffMimType(
                mimeType = "application/x-subrip",
                buffer = buffer,
                position = position,
                checkSupport = subtitleParserFactory::supportsFormat,
                sniff = { true }
            )
        } else null

        if (detectedExtractor != null) {
            // Caching means detection runs only once; later sniff and read calls get this
            // extractor without peeking again.
            this.extractor = detectedExtractor
            output?.let {
                detectedExtractor.init(it)
                this.output = null
            }
            return detectedExtractor
        }

        return null
    }


    private inline fun sniffMimType(
        mimeType: String,
        buffer: t,
        position: Int,
        checkSupport: (Format) -> Boolean,
        sniff: (buffer: t) -> Boolean,
    ): o? {
        // The candidate format copies the stream format and replaces only the sample MIME type,
        // for example with application/x-subrip.
        val format = format.buildUpon()
            .setSampleMimeType(MimeTypes.normalizeMimeType(mimeType))
            .build()
        buffer.setPosition(position)
        // Support is checked first, so the byte sniffer, which for TTML runs an XML parser, is
        // skipped for formats the factory cannot handle.
        return if (checkSupport(format) && sniff(buffer)) {
            j(subtitleParserFactory.create(format), format)
        } else null
    }

    companion object {
        /** the maximum number of bytes to peek and examine when sniffing a stream.  */
        private val SNIFF_BYTES = 16 * 1024
    }

}
