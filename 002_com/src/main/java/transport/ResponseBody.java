/*
 * Response body with a content length and source fixed at construction. Its content type is
 * produced from mediaType each time it is asked for.
 */
package transport;

import Gd.B_2;
import Gd.U_2;

import Yc.m_2;

import Yd.E_2;
import Yd.j;

public final class ResponseBody extends U_2 {
    public final String mediaType;
    public final long contentLength;

    public final E_2 source;

    public ResponseBody(String mediaType, long contentLength, E_2 source) {
        this.mediaType = mediaType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final B_2 contentType() {
        // A null mediaType makes contentType return null. Otherwise Gd.c.j parses the string again
        // on every call.
        String mediaType = this.mediaType;
        if (mediaType != null) {
            m_2 companion = B_2.e;
            return Gd.c.j(mediaType);
        }
        return null;
    }

    @Override
    public final j source() {
        return source;
    }
}
