// Part of the backend stand-in (see Backend.kt): a short HLS stream generated here, not fetched.
// Each stream is a VOD media playlist of packed-audio segments: ADTS frames of AAC-LC silence
// (44.1 kHz mono), each frame an empty single-channel element followed by the end element.
package backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object HlsStream {
    const val SEGMENTS = 5
    const val SEGMENT_SECONDS = 2
    private const val SAMPLE_RATE_INDEX = 4 // 44100 Hz
    private const val FRAMES_PER_SEGMENT = SEGMENT_SECONDS * 44100 / 1024

    /** Serves "<name>/index.m3u8" and "<name>/<n>.aac"; any stream name has the same content. */
    fun serve(path: String): MockResponse {
        val file = path.substringAfter('/', "")
        return when {
            file == "index.m3u8" -> MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist())
            file.endsWith(".aac") && file.removeSuffix(".aac").toIntOrNull() in 0 until SEGMENTS ->
                MockResponse().setHeader("Content-Type", "audio/aac").setBody(Buffer().write(segment()))
            else -> MockResponse().setResponseCode(404)
        }
    }

    fun playlist(): String = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        val duration = FRAMES_PER_SEGMENT * 1024.0 / 44100
        repeat(SEGMENTS) { append("#EXTINF:%.5f,\n%d.aac\n".format(java.util.Locale.US, duration, it)) }
        append("#EXT-X-ENDLIST\n")
    }

    fun segment(): ByteArray {
        // Raw data block: SCE (id 0, tag 0, global gain 0, long window, max_sfb 0, no tools), END (id 7).
        val payload = byteArrayOf(0x00, 0x00, 0x00, 0x0E)
        val length = 7 + payload.size
        val header = byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(), // sync word, MPEG-4, layer 0, no CRC
            ((1 shl 6) or (SAMPLE_RATE_INDEX shl 2)).toByte(), // profile AAC-LC, sample rate index, channel config high bit 0
            ((1 shl 6) or (length shr 11)).toByte(), // channel config 1 (mono), frame length high bits
            ((length shr 3) and 0xFF).toByte(),
            (((length and 7) shl 5) or 0x1F).toByte(), // buffer fullness 0x7FF
            0xFC.toByte(), // one raw data block
        )
        return ByteArray(0).let { var out = it; repeat(FRAMES_PER_SEGMENT) { out += header + payload }; out }
    }
}
