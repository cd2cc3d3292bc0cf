/*
 * Deferred task that writes a window update for the stored stream id and increment. If the write
 * throws IOException, it fails the connection with PROTOCOL_ERROR as both codes and the exception
 * as cause, and it returns Unit in either case.
 */
package http2.stream;

import java.io.IOException;

import coroutines.Unit;

public final class WindowUpdateTask implements functions.Function0 {

	public final Connection connection;

	public final int streamId;

	public final long increment;

	public WindowUpdateTask(Connection connection, int streamId, long increment) {
		this.connection = connection;
		this.streamId = streamId;
		this.increment = increment;
	}

	@Override
	public final Object invoke() {

		Connection connection = this.connection;
		int streamId = this.streamId;

		long increment = this.increment;
		try {

			connection.writer.windowUpdate(streamId, increment);
			Unit unit = Unit.instance;
			return unit;

		} catch (IOException e) {

			ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
			connection.failConnection(protocolError, protocolError, e);
			Unit unit = Unit.instance;
			return unit;
		}
	}
}
