/*
 * Carries a reset stream's error code both in a public field and in the exception message.
 */
package http2.stream;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * Thrown when a stream is reset.
 */
public final class StreamResetException extends IOException {

	public final ErrorCode errorCode;

	public StreamResetException(ErrorCode errorCode) {
		super("stream was reset: " + errorCode);
		this.errorCode = errorCode;
	}
}
