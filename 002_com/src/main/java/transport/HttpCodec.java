/*
 * Interface for writing an HTTP request and reading its response. It covers body streams, reported
 * content length, trailers, cancellation, a reuse check and the StreamCallback it reports to.
 */
package transport;

import Gd.J_2;
import Gd.O_2;
import Gd.P;

import Yd.I_2;
import Yd.K_2;

public interface HttpCodec {
    I_2 createRequestBody(J_2 request, long contentLength);

    void writeRequestHeaders(J_2 request);

    void flushRequest();

    void finishRequest();

    K_2 openResponseBody(P response);

    long reportedContentLength(P response);

    void cancel();

    boolean isReusable();

    O_2 readTrailers(boolean expectContinue);

    Yd.J_2 trailers();

    StreamCallback getCallback();
}
