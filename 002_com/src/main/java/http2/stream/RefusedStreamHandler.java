/*
 * Closes every stream passed to handle at once, with REFUSED_STREAM and a null cause.
 */
package http2.stream;

import java.io.IOException;

/**
 * Refuse incoming streams.
 */
public final class RefusedStreamHandler extends StreamHandler {

	@Override
	public final void handle(Stream stream) {

		stream.close(ErrorCode.REFUSED_STREAM, (IOException) null);
	}
}
