/*
 * Decides whether peeked bytes look like TTML. It parses them with a namespace-aware XML pull
 * parser and returns true at the first start tag whose local name is tt.
 */
package com.valsafen.android.internal.extractor.subtitle

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import androidx.media3.common.util.ParsableByteArray as t
import java.io.ByteArrayInputStream
import java.io.IOException

internal object TtmlSniffer {

    /**
     * Sniffing peeks [SNIFF_BYTES] at the beginning of the stream.
     */
    private const val maxPeekLength = 16 * 1024
    private const val TAG_TT = "tt"

    @JvmStatic
    fun isTtml(buffer: t): Boolean {
        return try {
            // Failures to create the parser, and parse errors such as XML cut off at the end of
            // the peek window, end the scan with false instead of propagating.
            XmlPullParserFactory.newInstance().let { parserFactory ->
                parserFactory.isNamespaceAware = true
                try {
                    parserFactory.newPullParser().let { parser ->
                        parser.setInput(ByteArrayInputStream(buffer.data, buffer.position, buffer.limit()), null)
                        // Earlier events such as a prolog or other elements are skipped; for
                        // example, a tt:tt element with a bound prefix still matches, because
                        // namespace-aware parsing reports the local name tt.
                        var type = parser.eventType
                        while (type != XmlPullParser.END_DOCUMENT) {
                            val name = parser.name;
                            if (type == XmlPullParser.START_TAG && TAG_TT == name) {
                                return true;
                            }
                            parser.next()
                            type = parser.eventType
                        }
                    }
                } catch (_: XmlPullParserException) {
                } catch (_: IOException) {
                }
            }
            false
        } catch (_: XmlPullParserException) {
            return false;
        }
    }
}
